/*
 * Holds an execution's status code, optional reason and three timestamps as an immutable value;
 * the nested Builder is filled by a JSON reader one key at a time and then built.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

import java.time.Instant

public data class ExecutionStatus(
    val statusCode: ExecutionStatusCode? = null,
    val statusReason: ExecutionStatusReason? = null,
    val createdAt: Instant? = null,
    val completedAt: Instant? = null,
    val lastUpdatedAt: Instant? = null,
) {
    /**
     * Any key the response lacks leaves its member null in the built value.
     */
    public class Builder {
        public var statusCode: ExecutionStatusCode? = null
        public var statusReason: ExecutionStatusReason? = null
        public var createdAt: Instant? = null
        public var completedAt: Instant? = null
        public var lastUpdatedAt: Instant? = null

        public fun build(): ExecutionStatus = ExecutionStatus(statusCode, statusReason, createdAt, completedAt, lastUpdatedAt)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
