package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.GetExportResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetExportOperationDeserializer : HttpDeserializer.NonStreaming<GetExportResponse> {
    /**
     * Same flow as GetExecution: a non-success status throws via throwGetExportError, so only
     * success responses reach the builder.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetExportResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwGetExportError(context, call, payload)
        }
        val builder = GetExportResponse.Builder()
        // A missing payload leaves every field unassigned before correctErrors and build.
        if (payload != null) {
            deserializeGetExportOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
