/*
 * Error for a server-side failure; it carries only a message.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public class InternalServerException(message: String?) : BcmDataExportsException(message)
