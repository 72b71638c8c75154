// Stand-in for the runtime's JSON serde package, which may not be fetched. JSON text is parsed and
// written by kotlinx-serialization-json.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.time.TimestampFormat
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.math.BigDecimal
import java.time.Instant

public class JsonSerialName(public val name: String) : FieldTrait

private val SdkFieldDescriptor.serialName: String
    get() = traits.filterIsInstance<JsonSerialName>().first().name

/**
 * Reads a parsed document in order. Each open object or array is a frame; a read takes the value
 * of the last key found, or the next element of the innermost array, so a nested document read
 * with the same deserializer consumes its value in place.
 */
public class JsonDeserializer(payload: ByteArray) : Deserializer, Deserializer.FieldIterator, Deserializer.ElementIterator {
    private class ObjectFrame(val descriptor: SdkObjectDescriptor, val entries: Iterator<Map.Entry<String, JsonElement>>)
    private class ArrayFrame(val elements: List<JsonElement>, var position: Int = 0)

    private val frames = ArrayDeque<Any>()
    private var pending: JsonElement? = Json.parseToJsonElement(payload.decodeToString())

    private fun take(): JsonElement {
        val frame = frames.lastOrNull()
        if (frame is ArrayFrame) return frame.elements[frame.position++]
        return checkNotNull(pending) { "no value to read" }.also { pending = null }
    }

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        frames.addLast(ObjectFrame(descriptor, take().jsonObject.entries.iterator()))
        return this
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator {
        frames.addLast(ArrayFrame(take().jsonArray))
        return this
    }

    override fun findNextFieldIndex(): Int? {
        val frame = frames.last() as ObjectFrame
        // A member whose value is null counts as absent.
        val entry = frame.entries.asSequence().firstOrNull { it.value !is JsonNull }
        if (entry == null) {
            frames.removeLast()
            return null
        }
        pending = entry.value
        return frame.descriptor.fields.indexOfFirst { it.serialName == entry.key }
    }

    override fun skipValue() {
        take()
    }

    override fun hasNextElement(): Boolean {
        val frame = frames.last() as ArrayFrame
        if (frame.position < frame.elements.size) return true
        frames.removeLast()
        return false
    }

    override fun nextHasValue(): Boolean {
        val frame = frames.last() as ArrayFrame
        return frame.elements[frame.position] !is JsonNull
    }

    override fun deserializeString(): String = take().jsonPrimitive.content

    // EPOCH_SECONDS: a JSON number of seconds, with any fraction kept to the nanosecond.
    override fun deserializeInstant(format: TimestampFormat): Instant {
        val seconds = BigDecimal(deserializeString())
        return Instant.ofEpochSecond(seconds.toLong(), seconds.remainder(BigDecimal.ONE).movePointRight(9).toLong())
    }

    override fun deserializeNull(): Nothing? {
        take()
        return null
    }
}

/** Writes one JSON object, with the members in the order given. */
public class JsonSerializer : Serializer, StructSerializer {
    private val members = LinkedHashMap<String, JsonElement>()

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = this

    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        members[descriptor.serialName] = JsonPrimitive(value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Int) {
        members[descriptor.serialName] = JsonPrimitive(value)
    }

    override fun toByteArray(): ByteArray = JsonObject(members).toString().encodeToByteArray()
}
