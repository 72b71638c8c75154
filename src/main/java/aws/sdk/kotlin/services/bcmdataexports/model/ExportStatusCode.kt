package aws.sdk.kotlin.services.bcmdataexports.model

public enum class ExportStatusCode {
    HEALTHY, UNHEALTHY;

    public companion object {
        /** The constant of a JSON value. */
        public fun fromValue(value: String): ExportStatusCode = valueOf(value)
    }
}
