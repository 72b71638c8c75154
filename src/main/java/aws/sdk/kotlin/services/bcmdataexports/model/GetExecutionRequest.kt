/*
 * Input for GetExecution; both identifiers are nullable and default to null.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class GetExecutionRequest(
    val executionId: String? = null,
    val exportArn: String? = null,
)
