// Stand-in for the runtime's service exception, which may not be fetched: it holds the error
// metadata that setAseErrorMetadata records.
package aws.smithy.kotlin.runtime

import aws.smithy.kotlin.runtime.http.HttpResponse

public open class ServiceException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    public var errorCode: String? = null
    public var errorMessage: String? = null
    public var requestId: String? = null
    public var response: HttpResponse? = null
}
