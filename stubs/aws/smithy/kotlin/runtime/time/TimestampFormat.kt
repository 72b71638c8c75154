// Stand-in for the runtime's time package, which may not be fetched.
package aws.smithy.kotlin.runtime.time

public enum class TimestampFormat { EPOCH_SECONDS }
