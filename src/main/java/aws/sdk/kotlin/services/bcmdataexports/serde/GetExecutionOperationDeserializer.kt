/*
 * Turns the HTTP response of the GetExecution call into a GetExecutionResponse, or throws.
 * deserialize checks the status first, and any unsuccessful status goes to throwGetExecutionError,
 * which returns Nothing and so always throws. That function parses the error code and message,
 * picks one of four modelled exception deserializers by exact code, and otherwise falls back to a
 * BcmDataExportsException, attaching error metadata in every branch. On success, the body, when
 * present, is read by deserializeGetExecutionOperationBody, which hands the nested ExecutionStatus
 * and Export objects to their own document readers over the same JsonDeserializer.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.BcmDataExportsException
import aws.sdk.kotlin.services.bcmdataexports.model.GetExecutionResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public class GetExecutionOperationDeserializer : HttpDeserializer.NonStreaming<GetExecutionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetExecutionResponse {
        val response = call.response
        // isSuccess tests the status code. A 400 or 500, for example, never reaches the body
        // reader below.
        if (!response.status.isSuccess()) {
            throwGetExecutionError(context, call, payload)
        }
        val builder = GetExecutionResponse.Builder()
        // With a null payload no field is set, and the response is built from an empty builder
        // after correctErrors.
        if (payload != null) {
            deserializeGetExecutionOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwGetExecutionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to the response again, so the modelled exception
    // deserializers, which receive wrappedCall, can read the same body a second time.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error body cannot be parsed, a generic exception carrying the parse failure as its
    // cause is thrown, with metadata set from the response alone, because no error details exist.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val baseException = BcmDataExportsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(baseException, wrappedCall.response, null)
        throw baseException
    }
    // Codes are compared as exact strings. For example, "ThrottlingException" selects
    // ThrottlingExceptionDeserializer, while any code not listed falls through to the generic
    // exception below.
    when (errorDetails.code) {
        "ThrottlingException" -> {
            val baseErr = ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(baseErr, wrappedResponse, errorDetails)
            throw baseErr
        }
        "InternalServerException" -> {
            val baseErr = InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(baseErr, wrappedResponse, errorDetails)
            throw baseErr
        }
        "ValidationException" -> {
            val baseErr = ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(baseErr, wrappedResponse, errorDetails)
            throw baseErr
        }
        "ResourceNotFoundException" -> {
            val baseErr = ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(baseErr, wrappedResponse, errorDetails)
            throw baseErr
        }
    }
    // The fallback keeps the service's message, so callers still see the text for codes without a
    // modelled type.
    val baseException = BcmDataExportsException(errorDetails.message)
    setAseErrorMetadata(baseException, wrappedResponse, errorDetails)
    throw baseException
}

/**
 * One JsonDeserializer is created over the whole payload. The nested readers are given this same
 * instance, so they consume their object and return with the stream positioned at the next key.
 */
private fun deserializeGetExecutionOperationBody(builder: GetExecutionResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val EXECUTIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExecutionId"))
    val EXECUTIONSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ExecutionStatus"))
    val EXPORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Export"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXECUTIONID_DESCRIPTOR)
        field(EXECUTIONSTATUS_DESCRIPTOR)
        field(EXPORT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                EXECUTIONID_DESCRIPTOR.index -> builder.executionId = deserializeString()
                EXECUTIONSTATUS_DESCRIPTOR.index -> builder.executionStatus = deserializeExecutionStatusDocument(deserializer)
                EXPORT_DESCRIPTOR.index -> builder.export = deserializeExportDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
