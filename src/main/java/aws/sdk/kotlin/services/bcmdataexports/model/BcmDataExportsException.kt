package aws.sdk.kotlin.services.bcmdataexports.model

import aws.smithy.kotlin.runtime.ServiceException

/** The base of every error that this service returns. */
public open class BcmDataExportsException(message: String?, cause: Throwable?) : ServiceException(message, cause) {
    public constructor(message: String?) : this(message, null)
}
