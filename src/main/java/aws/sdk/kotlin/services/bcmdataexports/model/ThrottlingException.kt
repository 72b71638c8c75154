/*
 * Error for a throttled request; it carries only a message.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public class ThrottlingException(message: String?) : BcmDataExportsException(message)
