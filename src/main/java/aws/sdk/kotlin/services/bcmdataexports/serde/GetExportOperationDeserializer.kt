/*
 * Turns the HTTP response of the GetExport call into a GetExportResponse, or throws, with the same
 * layout as the GetExecution response reader. deserialize sends any unsuccessful status to
 * throwGetExportError, which always throws either one of four modelled exceptions chosen by error
 * code or a generic BcmDataExportsException. On success, the optional body is read by
 * deserializeGetExportOperationBody. That function passes its JsonDeserializer to
 * deserializeExportDocument for the Export key and to deserializeExportStatusDocument for the
 * ExportStatus key. correctErrors then runs on the builder before build.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.BcmDataExportsException
import aws.sdk.kotlin.services.bcmdataexports.model.GetExportResponse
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

public class GetExportOperationDeserializer : HttpDeserializer.NonStreaming<GetExportResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetExportResponse {
        val response = call.response
        // An unsuccessful status never reaches the body reader, because throwGetExportError
        // returns Nothing.
        if (!response.status.isSuccess()) {
            throwGetExportError(context, call, payload)
        }
        val builder = GetExportResponse.Builder()
        // When there is no payload, no member is set, and the response comes from an empty
        // builder.
        if (payload != null) {
            deserializeGetExportOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * The error flow of throwGetExecutionError: four codes map to modelled exceptions, any other to a
 * generic BcmDataExportsException with the service message.
 */
private fun throwGetExportError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // wrappedCall carries the payload as its response body, so each modelled exception
    // deserializer can read the error body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // also attaches metadata from the response alone (error details null) before the throw,
        // and the original parse failure is kept as the cause.
        throw BcmDataExportsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // Exact string match on the parsed code. For example, "ValidationException" selects
    // ValidationExceptionDeserializer, and every branch adds metadata from errorDetails before
    // throwing.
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
        "ResourceNotFoundException" -> {
            val err = ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
    }
    // Any code not matched above, for example one with no modelled type, ends here with the
    // service message.
    val err = BcmDataExportsException(errorDetails.message)
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}

private fun deserializeGetExportOperationBody(builder: GetExportResponse.Builder, payload: ByteArray) {
    // The same deserializer instance is passed to both nested readers, which advance it past their
    // objects so the loop resumes at the next top-level key.
    val deserializer = JsonDeserializer(payload)
    val EXPORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Export"))
    val EXPORTSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ExportStatus"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPORT_DESCRIPTOR)
        field(EXPORTSTATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index marks the end of the top-level object. Keys other than Export and
            // ExportStatus are skipped with skipValue.
            when (findNextFieldIndex()) {
                EXPORT_DESCRIPTOR.index -> builder.export = deserializeExportDocument(deserializer)
                EXPORTSTATUS_DESCRIPTOR.index -> builder.exportStatus = deserializeExportStatusDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
