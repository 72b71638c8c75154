// Stand-in for the runtime's HTTP request builder, which may not be fetched.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

public class HttpRequestBuilder {
    public class Path {
        public var encoded: String = ""
    }

    public class Url {
        public val path: Path = Path()
    }

    public var method: HttpMethod? = null
    public val url: Url = Url()
    public val headers: Headers = Headers()
    public var body: HttpBody = HttpBody.Empty
}
