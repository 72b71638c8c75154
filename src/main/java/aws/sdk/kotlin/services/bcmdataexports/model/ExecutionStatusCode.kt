/*
 * Enumerates the execution phases a status may report.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public enum class ExecutionStatusCode {
    INITIATION_IN_PROCESS, QUERY_QUEUED, QUERY_IN_PROCESS, QUERY_FAILURE, DELIVERY_IN_PROCESS, DELIVERY_SUCCESS, DELIVERY_FAILURE;

    /**
     * A name outside these constants makes valueOf throw IllegalArgumentException.
     */
    public companion object {
        /** The constant of a JSON value. */
        public fun fromValue(value: String): ExecutionStatusCode = valueOf(value)
    }
}
