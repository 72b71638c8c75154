/*
 * One page of ListExports: export summaries and the next page's token, each null when absent,
 * gathered through the Builder.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class ListExportsResponse(
    val exports: List<ExportReference>? = null,
    val nextToken: String? = null,
) {
    public class Builder {
        public var exports: List<ExportReference>? = null
        public var nextToken: String? = null

        public fun build(): ListExportsResponse = ListExportsResponse(exports, nextToken)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
