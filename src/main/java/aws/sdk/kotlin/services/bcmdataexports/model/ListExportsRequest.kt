/*
 * Input for ListExports: an optional page size and continuation token.
 */
package aws.sdk.kotlin.services.bcmdataexports.model

public data class ListExportsRequest(
    val maxResults: Int? = null,
    val nextToken: String? = null,
)
