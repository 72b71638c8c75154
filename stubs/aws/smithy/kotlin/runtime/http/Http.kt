// Stand-in for the runtime's HTTP types, which may not be fetched: only the members that the
// project calls.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

public enum class HttpMethod { POST }

public data class HttpStatusCode(val value: Int)

public fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** Header names are case-insensitive. */
public class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    public operator fun get(name: String): String? = values[name]

    public operator fun set(name: String, value: String) {
        values[name] = value
    }

    /** Sets the header only when it is absent. */
    public fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }

    override fun toString(): String = values.toString()
}

public sealed class HttpBody {
    public object Empty : HttpBody()

    public class Bytes(public val bytes: ByteArray) : HttpBody()

    public companion object {
        public fun fromBytes(bytes: ByteArray?): HttpBody = if (bytes == null || bytes.isEmpty()) Empty else Bytes(bytes)
    }
}

public data class HttpResponse(val status: HttpStatusCode, val headers: Headers, val body: HttpBody)

public data class HttpCall(val response: HttpResponse)
