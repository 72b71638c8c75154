/*
 * Turns a ListTables HTTP response into either a ListExportsResponse-style result or a thrown
 * exception: here, specifically a ListExportsResponse built from the ListExports call. deserialize
 * checks the status first and hands failures to throwListExportsError, which never returns. Only
 * successful responses reach deserializeListExportsOperationBody, which streams the JSON object
 * key by key into the builder. correctErrors then runs on the builder before build, whether or not
 * a body was present.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.BcmDataExportsException
import aws.sdk.kotlin.services.bcmdataexports.model.ExportReference
import aws.sdk.kotlin.services.bcmdataexports.model.ListExportsResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class ListExportsOperationDeserializer : HttpDeserializer.NonStreaming<ListExportsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListExportsResponse {
        // throwListExportsError has return type Nothing, so on a failed status control never
        // reaches the builder below.
        if (!call.response.status.isSuccess()) throwListExportsError(context, call, payload)

        val builder = ListExportsResponse.Builder()
        // A null payload skips parsing entirely, leaving every builder field unset before
        // correctErrors and build run.
        payload?.let { deserializeListExportsOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListExportsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to a copy of the response so the code-specific deserializers
    // and the error metadata both read the same body that was passed in.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error envelope itself cannot be parsed, a generic BcmDataExportsException wraps the
    // cause and gets metadata with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw BcmDataExportsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // Each of the three listed codes gets its own exception type; any other code falls through to
    // a generic BcmDataExportsException carrying the parsed message.
    when (errorDetails.code) {
        "ThrottlingException" -> {
            val err = ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
        "InternalServerException" -> {
            val err = InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
        "ValidationException" -> {
            val err = ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
    }
    val err = BcmDataExportsException(errorDetails.message)
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}
internal fun deserializeListExportsOperationBody(builder: ListExportsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // findNextFieldIndex reports the index of whichever descriptor matches the next JSON key, and
    // that index selects the branch in the loop below.
    val ListExportsResponseExportsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Exports"))
    val ListExportsResponseNextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val ListExportsResponseDescriptor = SdkObjectDescriptor.build {
        field(ListExportsResponseExportsDescriptor)
        field(ListExportsResponseNextTokenDescriptor)
    }
    deserializer.deserializeStruct(ListExportsResponseDescriptor) {
        // Keys are handled in payload order until findNextFieldIndex returns null at the end of
        // the object. Keys with no descriptor are skipped, so extra fields do not fail parsing.
        loop@while(true) {
            when (findNextFieldIndex()) {
                ListExportsResponseExportsDescriptor.index -> builder.exports =
                    deserializer.deserializeList(ListExportsResponseExportsDescriptor) {
                        // Example: "Exports": [a, null, b] yields the two-element list [a, b].
                        val exports = mutableListOf<ExportReference>()
                        while (hasNextElement()) {
                            // null elements are consumed and skipped
                            val exportReference = if (nextHasValue()) { deserializeExportReferenceDocument(deserializer) } else { deserializeNull(); continue }
                            exports.add(exportReference)
                        }
                        exports
                    }
                // If "NextToken" appears twice, the later value overwrites the earlier one.
                ListExportsResponseNextTokenDescriptor.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
