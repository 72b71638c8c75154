// Stand-in for the runtime's JSON error reader, which may not be fetched. JSON text is parsed by
// kotlinx-serialization-json.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

public object RestJsonErrorDeserializer {
    /** Throws when the payload is not a JSON object. */
    public fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val body = payload?.takeIf { it.isNotEmpty() }?.let { Json.parseToJsonElement(it.decodeToString()).jsonObject }
        fun member(name: String) = body?.get(name)?.jsonPrimitive?.contentOrNull
        // A code may be namespaced (ns#Name) and may carry a suffix after ':'.
        val code = (headers["X-Amzn-ErrorType"] ?: member("code") ?: member("__type"))?.substringBefore(':')?.substringAfterLast('#')
        return ErrorDetails(code, member("message") ?: member("Message"), headers["X-Amzn-RequestId"])
    }
}
