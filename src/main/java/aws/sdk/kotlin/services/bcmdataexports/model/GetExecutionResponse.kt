/*
 * Result of GetExecution: the execution identifier, its status and its export, each null when
 * absent; the Builder gathers them while the response is read.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class GetExecutionResponse(
    val executionId: String? = null,
    val executionStatus: ExecutionStatus? = null,
    val export: Export? = null,
) {
    public class Builder {
        public var executionId: String? = null
        public var executionStatus: ExecutionStatus? = null
        public var export: Export? = null

        public fun build(): GetExecutionResponse = GetExecutionResponse(executionId, executionStatus, export)

        /** Absent members stay unset. */
        internal fun correctErrors(): Builder = this
    }
}
