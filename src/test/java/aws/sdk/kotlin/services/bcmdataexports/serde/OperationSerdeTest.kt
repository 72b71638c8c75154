/*
 * Checks the operation serializers and deserializers against literal JSON. Requests are built from
 * model values and compared on method, path, content type and exact body text. Responses go
 * through the read helper as a status, an optional body and headers. The test then compares either
 * the built model or the thrown exception's type, message, code and request ID.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.*
import aws.smithy.kotlin.runtime.http.*
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull

private val context = ExecutionContext()

/**
 * The same bytes serve as body and payload; a null body gives a null payload and an Empty
 * HttpBody.
 */
private fun <T> HttpDeserializer.NonStreaming<T>.read(status: Int, body: String?, vararg headers: Pair<String, String>): T {
    val payload = body?.encodeToByteArray()
    val responseHeaders = Headers().apply { headers.forEach { (name, value) -> set(name, value) } }
    return deserialize(context, HttpCall(HttpResponse(HttpStatusCode(status), responseHeaders, HttpBody.fromBytes(payload))), payload)
}

/**
 * Every request is expected as a POST to the root path with the JSON 1.1 content type; only the
 * body text differs between tests.
 */
private fun assertRequest(expectedBody: String, request: HttpRequestBuilder) {
    assertEquals(HttpMethod.POST, request.method)
    assertEquals("/", request.url.path.encoded)
    assertEquals("application/x-amz-json-1.1", request.headers["content-type"])
    assertEquals(expectedBody, (request.body as HttpBody.Bytes).bytes.decodeToString())
}

class OperationSerdeTest {
    @Test
    fun getExecutionRequest() {
        val request = GetExecutionOperationSerializer().serialize(context, GetExecutionRequest("e-1", "arn:export/\"1\""))
        assertRequest("""{"ExecutionId":"e-1","ExportArn":"arn:export/\"1\""}""", request)
    }

    @Test
    fun getExecutionResponseAndError() {
        // The nested documents are read in place, and the outer object goes on after them.
        val body = """{"ExecutionStatus":{"StatusCode":"QUERY_QUEUED","CreatedAt":1714557600.25},
            "Export":{"Name":"daily","ExportArn":"arn:1"},"ExecutionId":"e-1"}"""
        // The ExecutionStatus holds only a code and a creation time, so its reason and other two
        // times must stay null.
        assertEquals(
            GetExecutionResponse("e-1", ExecutionStatus(ExecutionStatusCode.QUERY_QUEUED, createdAt = Instant.parse("2024-05-01T10:00:00.250Z")), Export("arn:1", "daily")),
            GetExecutionOperationDeserializer().read(200, body),
        )
        val error = assertFailsWith<ResourceNotFoundException> {
            GetExecutionOperationDeserializer().read(404, """{"Message":"gone"}""", "X-Amzn-ErrorType" to "ResourceNotFoundException", "X-Amzn-RequestId" to "r-1")
        }
        // The message comes from the body's Message key, the code from the X-Amzn-ErrorType header
        // and the request ID from X-Amzn-RequestId.
        assertEquals(listOf("gone", "ResourceNotFoundException", "r-1"), listOf(error.message, error.errorCode, error.requestId))
    }

    @Test
    fun getExportResponseAndError() {
        // The Export has only a Description, so ARN and name stay null; LastUpdatedAt 1714557600
        // has no fraction and gives a whole-second instant.
        val body = """{"Export":{"Description":"d"},"ExportStatus":{"StatusCode":"UNHEALTHY","LastUpdatedAt":1714557600}}"""
        assertEquals(
            GetExportResponse(Export(description = "d"), ExportStatus(ExportStatusCode.UNHEALTHY, lastUpdatedAt = Instant.parse("2024-05-01T10:00:00Z"))),
            GetExportOperationDeserializer().read(200, body),
        )
        // No header is sent here; the body's code key names the error and Message gives its text.
        assertEquals("bad arn", assertFailsWith<ValidationException> { GetExportOperationDeserializer().read(400, """{"code":"ValidationException","Message":"bad arn"}""") }.message)
    }

    @Test
    fun listExportsRequest() {
        // A member never given is left out.
        assertRequest("""{"MaxResults":5}""", ListExportsOperationSerializer().serialize(context, ListExportsRequest(maxResults = 5)))
    }

    @Test
    fun listExportsResponseAndError() {
        // A null element is dropped.
        val body = """{"Exports":[null,{"ExportName":"n","ExportStatus":{"StatusCode":"HEALTHY"}}],"NextToken":"t"}"""
        // Only one reference survives, with a name and a HEALTHY status, and the token t must come
        // through beside it.
        assertEquals(
            ListExportsResponse(listOf(ExportReference(exportName = "n", exportStatus = ExportStatus(ExportStatusCode.HEALTHY))), "t"),
            ListExportsOperationDeserializer().read(200, body),
        )
        assertFailsWith<ThrottlingException> { ListExportsOperationDeserializer().read(429, "{}", "X-Amzn-ErrorType" to "ThrottlingException") }
    }

    @Test
    fun listTablesResponseAndError() {
        assertEquals(
            ListTablesResponse("t", listOf(Table("COST", "costs"))),
            ListTablesOperationDeserializer().read(200, """{"NextToken":"t","Tables":[{"TableName":"COST","Description":"costs"}]}"""),
        )
        assertFailsWith<InternalServerException> { ListTablesOperationDeserializer().read(500, """{"__type":"InternalServerException"}""") }
    }

    @Test
    fun unknownKeysAreSkippedAndNullPayloadGivesEmptyResponse() {
        val body = """{"Tables":[{"Extra":{"a":[1,{"b":null}]},"TableName":"COST","More":[[]]}],"Other":"x","NextToken":"t"}"""
        assertEquals(ListTablesResponse("t", listOf(Table("COST"))), ListTablesOperationDeserializer().read(200, body))
        // A null body must give a response with every member null, not an error.
        assertEquals(GetExportResponse(), GetExportOperationDeserializer().read(200, null))
    }

    @Test
    fun errorCodesAndUnreadableErrors() {
        // The __type value has a namespace before # and a suffix after :, and the error code must
        // reduce to the bare name.
        val namespaced = assertFailsWith<ValidationException> {
            GetExportOperationDeserializer().read(400, """{"__type":"ns#ValidationException:http://x/","Message":"bad"}""")
        }
        assertEquals("ValidationException", namespaced.errorCode)
        // An unknown code gives the base exception with the service message.
        val unknown = assertFailsWith<BcmDataExportsException> { GetExportOperationDeserializer().read(400, """{"code":"Other","message":"service says no"}""") }
        // assertFailsWith also accepts subclasses, so the class is compared directly to rule them
        // out.
        assertEquals(BcmDataExportsException::class, unknown::class)
        // The text comes from the lower-case message key, since the body has no Message.
        assertEquals("service says no", unknown.message)
        // A 502 body that is not JSON must still give the base exception, a fixed message and a
        // kept cause.
        val unreadable = assertFailsWith<BcmDataExportsException> { GetExecutionOperationDeserializer().read(502, "<html>") }
        assertEquals("Failed to parse response as 'awsJson1_1' error", unreadable.message)
        assertNotNull(unreadable.cause)
    }
}
