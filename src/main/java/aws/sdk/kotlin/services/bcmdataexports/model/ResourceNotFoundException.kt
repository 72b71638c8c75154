/*
 * Error for a resource the service could not find.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public class ResourceNotFoundException(message: String?) : BcmDataExportsException(message)
