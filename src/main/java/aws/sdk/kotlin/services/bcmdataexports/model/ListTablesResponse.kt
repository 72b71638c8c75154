/*
 * One page of ListTables: a continuation token and the tables, each null when the response omits
 * it, gathered through the Builder.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class ListTablesResponse(
    val nextToken: String? = null,
    val tables: List<Table>? = null,
) {
    public class Builder {
        public var nextToken: String? = null
        public var tables: List<Table>? = null

        public fun build(): ListTablesResponse = ListTablesResponse(nextToken, tables)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
