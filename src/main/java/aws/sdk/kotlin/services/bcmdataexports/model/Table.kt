/*
 * Names one table and gives its description, both nullable and set through the Builder as a reader
 * meets them.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class Table(
    val tableName: String? = null,
    val description: String? = null,
) {
    public class Builder {
        public var tableName: String? = null
        public var description: String? = null

        public fun build(): Table = Table(tableName, description)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
