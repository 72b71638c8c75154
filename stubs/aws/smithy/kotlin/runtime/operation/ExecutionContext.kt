// Stand-in for the runtime's execution context, which may not be fetched; the project passes it on
// and reads nothing from it.
package aws.smithy.kotlin.runtime.operation

public class ExecutionContext
