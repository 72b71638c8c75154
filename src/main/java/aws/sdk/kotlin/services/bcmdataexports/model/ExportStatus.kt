/*
 * Holds an export's health: a code, an optional reason typed as ExecutionStatusReason, and
 * creation, refresh and update times, all nullable.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

import java.time.Instant

public data class ExportStatus(
    val statusCode: ExportStatusCode? = null,
    val statusReason: ExecutionStatusReason? = null,
    val createdAt: Instant? = null,
    val lastRefreshedAt: Instant? = null,
    val lastUpdatedAt: Instant? = null,
) {
    /**
     * A reader sets only the members it meets; build copies whatever is set at that moment, with
     * null for the rest.
     */
    public class Builder {
        public var statusCode: ExportStatusCode? = null
        public var statusReason: ExecutionStatusReason? = null
        public var createdAt: Instant? = null
        public var lastRefreshedAt: Instant? = null
        public var lastUpdatedAt: Instant? = null

        public fun build(): ExportStatus = ExportStatus(statusCode, statusReason, createdAt, lastRefreshedAt, lastUpdatedAt)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
