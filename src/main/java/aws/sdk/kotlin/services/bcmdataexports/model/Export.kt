/*
 * Describes one export by ARN, name and description, each nullable; the Builder lets a reader set
 * whichever keys appear and then build.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class Export(
    val exportArn: String? = null,
    val name: String? = null,
    val description: String? = null,
) {
    public class Builder {
        public var exportArn: String? = null
        public var name: String? = null
        public var description: String? = null

        public fun build(): Export = Export(exportArn, name, description)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
