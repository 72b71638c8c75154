/*
 * Drives one operation's serialization and deserialization from the command line. For GetExecution
 * and ListExports, a request is first built from the pairs, and its method, path, headers and body
 * text are printed. Then, for any of the four operations, the status and the file bytes become an
 * HTTP call. The deserialized model is printed, or the service error is printed with its code.
 */
package aws.sdk.kotlin.services.bcmdataexports.example

import aws.sdk.kotlin.services.bcmdataexports.model.*
import aws.sdk.kotlin.services.bcmdataexports.serde.*
import aws.smithy.kotlin.runtime.http.*
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.io.File

/**
 * Usage: <Operation> <status> <response-body-file> [Name=value ...]. For GetExecution and
 * ListExports the request is built from the pairs first; then the response is read.
 */
fun main(args: Array<String>) {
    val (operation, status, file) = args
    // Each pair splits at its first '=', so NextToken=a=b gives the value a=b, and a name given
    // twice keeps its last value.
    val params = args.drop(3).associate { it.substringBefore('=') to it.substringAfter('=') }
    val context = ExecutionContext()
    val request = when (operation) {
        "GetExecution" -> GetExecutionOperationSerializer().serialize(context, GetExecutionRequest(params["ExecutionId"], params["ExportArn"]))
        "ListExports" -> ListExportsOperationSerializer().serialize(context, ListExportsRequest(params["MaxResults"]?.toInt(), params["NextToken"]))
        else -> null
    }
    request?.let { println("${it.method} ${it.url.path.encoded} ${it.headers} ${(it.body as HttpBody.Bytes).bytes.decodeToString()}") }
    val deserializer: HttpDeserializer.NonStreaming<*> = when (operation) {
        "GetExecution" -> GetExecutionOperationDeserializer()
        "GetExport" -> GetExportOperationDeserializer()
        "ListExports" -> ListExportsOperationDeserializer()
        "ListTables" -> ListTablesOperationDeserializer()
        else -> error("unknown operation $operation")
    }
    val payload = File(file).readBytes()
    // The response has no headers, so only the status and the body reach the deserializer.
    val call = HttpCall(HttpResponse(HttpStatusCode(status.toInt()), Headers(), HttpBody.fromBytes(payload)))
    try {
        println(deserializer.deserialize(context, call, payload))
    } catch (e: BcmDataExportsException) {
        println("${e::class.simpleName}: ${e.message} (error code ${e.errorCode})")
    }
}
