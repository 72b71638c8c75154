package aws.sdk.kotlin.services.bcmdataexports.model

public enum class ExecutionStatusReason {
    INSUFFICIENT_PERMISSION, BILL_OWNER_CHANGED, INTERNAL_FAILURE;

    public companion object {
        /** The constant of a JSON value. */
        public fun fromValue(value: String): ExecutionStatusReason = valueOf(value)
    }
}
