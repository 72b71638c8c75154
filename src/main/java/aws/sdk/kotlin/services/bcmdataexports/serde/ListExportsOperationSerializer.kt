/*
 * Builds the ListExports HTTP request: a POST to the root path whose JSON body carries only the
 * two paging inputs. serialize gets the body bytes from serializeListExportsOperationBody and then
 * sets the JSON 1.1 content type.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.ListExportsRequest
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

internal class ListExportsOperationSerializer : HttpSerializer.NonStreaming<ListExportsRequest> {
    override fun serialize(context: ExecutionContext, input: ListExportsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path is fixed at the root, so nothing about the operation is encoded in the URL
        // here.
        builder.url.path.encoded = "/"
        val payload = serializeListExportsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps any Content-Type already on the builder. The Empty check only leaves
        // the header off when there is no body.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        return builder
    }
}
internal fun serializeListExportsOperationBody(context: ExecutionContext, input: ListExportsRequest): ByteArray {
    val serializer = JsonSerializer()
    val ListExportsRequestMaxResultsDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val ListExportsRequestNextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val ListExportsRequestDescriptor = SdkObjectDescriptor.build {
        field(ListExportsRequestMaxResultsDescriptor)
        field(ListExportsRequestNextTokenDescriptor)
    }
    serializer.serializeStruct(ListExportsRequestDescriptor) {
        // Null inputs are left out rather than written as JSON null. For example, maxResults = 5
        // with no nextToken gives {"MaxResults":5}, and with neither set the body is {}.
        input.maxResults?.let { field(ListExportsRequestMaxResultsDescriptor, it) }
        input.nextToken?.let { field(ListExportsRequestNextTokenDescriptor, it) }
    }
    return serializer.toByteArray()
}
