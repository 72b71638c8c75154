/*
 * Reads an Export from the JSON object at the reader's position: three string keys map onto the
 * builder's fields, other keys are skipped, and the builder is built once the object ends.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.Export
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one Export object; keys not listed here are skipped.
 */
internal fun deserializeExportDocument(deserializer: Deserializer): Export {
    val builder = Export.Builder()
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val EXPORTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExportArn"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    // Indexes follow registration order, Description 0, ExportArn 1, Name 2; since keys are
    // matched by index, their order in the JSON does not matter.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DESCRIPTION_DESCRIPTOR)
        field(EXPORTARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Each assignment replaces any earlier one, so a key repeated in the object keeps
                // its last value.
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                EXPORTARN_DESCRIPTOR.index -> builder.exportArn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
