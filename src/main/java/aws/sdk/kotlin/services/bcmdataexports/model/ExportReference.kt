/*
 * Summarises one export for a listing by ARN, name and nested ExportStatus; the Builder takes
 * whichever members a reader finds and leaves the rest null.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class ExportReference(
    val exportArn: String? = null,
    val exportName: String? = null,
    val exportStatus: ExportStatus? = null,
) {
    public class Builder {
        public var exportArn: String? = null
        public var exportName: String? = null
        public var exportStatus: ExportStatus? = null

        public fun build(): ExportReference = ExportReference(exportArn, exportName, exportStatus)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
