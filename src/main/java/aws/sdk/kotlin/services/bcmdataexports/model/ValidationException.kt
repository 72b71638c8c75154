/*
 * Error for input the service rejected; it carries only a message.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public class ValidationException(message: String?) : BcmDataExportsException(message)
