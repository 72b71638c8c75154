/*
 * Turns a ListTables HTTP response into a ListTablesResponse, or throws. deserialize rejects
 * non-success statuses through throwListTablesError, whose Nothing return type guarantees the body
 * is parsed only on success. deserializeListTablesOperationBody reads the JSON object one key at a
 * time into the builder. correctErrors runs on the builder before build, even when the payload was
 * null.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.BcmDataExportsException
import aws.sdk.kotlin.services.bcmdataexports.model.ListTablesResponse
import aws.sdk.kotlin.services.bcmdataexports.model.Table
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

internal class ListTablesOperationDeserializer : HttpDeserializer.NonStreaming<ListTablesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListTablesResponse {
        // A failed status always ends in a thrown exception here, so the code after this line runs
        // only for successful calls.
        if (!call.response.status.isSuccess()) throwListTablesError(context, call, payload)

        val builder = ListTablesResponse.Builder()
        // With no payload, the builder stays empty but is still corrected and built.
        payload?.let { deserializeListTablesOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListTablesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Wrapping the payload into a copied response lets the specific exception deserializers
    // re-read the body bytes and lets the metadata carry them.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // An unparseable error envelope becomes a generic BcmDataExportsException with the parse
    // failure as its cause and no error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw BcmDataExportsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // Throttling, internal-server and validation codes map to dedicated exception types. Every
    // other code, known or not, drops to the generic exception below.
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
internal fun deserializeListTablesOperationBody(builder: ListTablesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These descriptors supply the indexes that findNextFieldIndex compares against when matching
    // JSON keys in the loop below.
    val ListTablesResponseNextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val ListTablesResponseTablesDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tables"))
    val ListTablesResponseDescriptor = SdkObjectDescriptor.build {
        field(ListTablesResponseNextTokenDescriptor)
        field(ListTablesResponseTablesDescriptor)
    }
    deserializer.deserializeStruct(ListTablesResponseDescriptor) {
        // The loop runs until findNextFieldIndex yields null at the object's end. Unrecognised
        // keys are consumed with skipValue so the reader stays positioned on the next key.
        loop@while(true) {
            when (findNextFieldIndex()) {
                ListTablesResponseNextTokenDescriptor.index -> builder.nextToken = deserializeString()
                ListTablesResponseTablesDescriptor.index -> builder.tables =
                    deserializer.deserializeList(ListTablesResponseTablesDescriptor) {
                        // JSON nulls inside the array are dropped. For example, [t1, null, null,
                        // t2] becomes a list of two tables.
                        val tables = mutableListOf<Table>()
                        while (hasNextElement()) {
                            // null elements are consumed and skipped
                            val table = if (nextHasValue()) { deserializeTableDocument(deserializer) } else { deserializeNull(); continue }
                            tables.add(table)
                        }
                        tables
                    }
                // Breaking here ends the struct read; any field never seen keeps its unset builder
                // value.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
