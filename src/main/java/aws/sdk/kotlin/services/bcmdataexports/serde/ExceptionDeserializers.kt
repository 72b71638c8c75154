/*
 * Turns an error response body into one of four modelled exceptions. The caller picks the
 * deserializer class, and that choice fixes the exception type; nothing in the body chooses it
 * here. Each class ignores the context and the call and passes the raw payload to the shared
 * helper. The Message string the helper returns becomes the exception's message.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.InternalServerException
import aws.sdk.kotlin.services.bcmdataexports.model.ResourceNotFoundException
import aws.sdk.kotlin.services.bcmdataexports.model.ThrottlingException
import aws.sdk.kotlin.services.bcmdataexports.model.ValidationException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class ThrottlingExceptionDeserializer : HttpDeserializer.NonStreaming<ThrottlingException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = ThrottlingException(deserializeErrorMessage(payload))
}

internal class InternalServerExceptionDeserializer : HttpDeserializer.NonStreaming<InternalServerException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = InternalServerException(deserializeErrorMessage(payload))
}

internal class ValidationExceptionDeserializer : HttpDeserializer.NonStreaming<ValidationException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = ValidationException(deserializeErrorMessage(payload))
}

internal class ResourceNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = ResourceNotFoundException(deserializeErrorMessage(payload))
}

/**
 * Reads the Message member of an error body, which every modelled exception carries. An absent or
 * empty body gives null.
 */
private fun deserializeErrorMessage(payload: ByteArray?): String? {
    if (payload == null || payload.isEmpty()) return null
    var message: String? = null
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    // The descriptors are built anew on each call; adding Message as the only field gives it index
    // 0, the value findNextFieldIndex returns for a Message key.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Keys come in document order; any other key, such as code or __type, has its whole
            // value skipped so the next key can be found.
            when (findNextFieldIndex()) {
                // A repeated Message key overwrites the earlier one, so the last wins.
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Null when the object has no Message key: a body of {} gives a null message.
    return message
}
