/*
 * Builds the HTTP request for GetExecution as a POST to path "/" with a JSON body. serialize sets
 * the method and path, then calls serializeGetExecutionOperationBody, which writes ExecutionId and
 * ExportArn into one JSON object and returns its bytes. Those bytes become the request body, and a
 * Content-Type is added only when the body is not Empty.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.GetExecutionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

public class GetExecutionOperationSerializer : HttpSerializer.NonStreaming<GetExecutionRequest> {
    override fun serialize(context: ExecutionContext, input: GetExecutionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeGetExecutionOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // The header is added only for a non-Empty body, and setMissing leaves any Content-Type
        // value already present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeGetExecutionOperationBody(context: ExecutionContext, input: GetExecutionRequest): ByteArray {
    val serializer = JsonSerializer()
    val EXECUTIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExecutionId"))
    val EXPORTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExportArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXECUTIONID_DESCRIPTOR)
        field(EXPORTARN_DESCRIPTOR)
    }
    // Only the two request members are written. The descriptors give their JSON key names, for
    // example executionId is written under "ExecutionId".
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null member is omitted rather than written as JSON null, so with both members null the
        // object has no keys.
        input.executionId?.let { field(EXECUTIONID_DESCRIPTOR, it) }
        input.exportArn?.let { field(EXPORTARN_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
