/*
 * Result of GetExport: an export and its status, either null when the response omits it, gathered
 * through the Builder.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class GetExportResponse(
    val export: Export? = null,
    val exportStatus: ExportStatus? = null,
) {
    public class Builder {
        public var export: Export? = null
        public var exportStatus: ExportStatus? = null

        public fun build(): GetExportResponse = GetExportResponse(export, exportStatus)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
