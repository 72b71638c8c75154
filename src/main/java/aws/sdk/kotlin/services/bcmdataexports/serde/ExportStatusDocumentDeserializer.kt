/*
 * Reads one JSON object describing an export's status into an ExportStatus, matching each key
 * against five field descriptors registered in one object descriptor. Timestamp keys become
 * Instants, and the two enum keys are read as strings and passed to fromValue on their enum types.
 * Unknown keys are skipped, so extra members on the wire do not stop parsing. The GetExport body
 * reader passes its own JsonDeserializer here when it meets the ExportStatus key, so reading
 * continues from that position in the same stream.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.ExecutionStatusReason
import aws.sdk.kotlin.services.bcmdataexports.model.ExportStatus
import aws.sdk.kotlin.services.bcmdataexports.model.ExportStatusCode
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeExportStatusDocument(deserializer: Deserializer): ExportStatus {
    val builder = ExportStatus.Builder()
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val LASTREFRESHEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastRefreshedAt"))
    val LASTUPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastUpdatedAt"))
    val STATUSCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("StatusCode"))
    val STATUSREASON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("StatusReason"))
    // Building the object descriptor assigns each field descriptor the index that
    // findNextFieldIndex returns when a JSON key equals that field's JsonSerialName.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CREATEDAT_DESCRIPTOR)
        field(LASTREFRESHEDAT_DESCRIPTOR)
        field(LASTUPDATEDAT_DESCRIPTOR)
        field(STATUSCODE_DESCRIPTOR)
        field(STATUSREASON_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // For each key, findNextFieldIndex yields a matching index, a non-matching one for an
            // unknown key (which falls to else), or null at the end of the object, which ends the
            // loop.
            when (findNextFieldIndex()) {
                // All three timestamps are read as epoch seconds, the JSON 1.1 protocol's form.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                LASTREFRESHEDAT_DESCRIPTOR.index -> builder.lastRefreshedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                LASTUPDATEDAT_DESCRIPTOR.index -> builder.lastUpdatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // Only the raw string is read here, and fromValue turns it into the enum value, so
                // the mapping rules live in ExportStatusCode rather than in this reader.
                STATUSCODE_DESCRIPTOR.index -> builder.statusCode = ExportStatusCode.fromValue(deserializeString())
                STATUSREASON_DESCRIPTOR.index -> builder.statusReason = ExecutionStatusReason.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after every key has been consumed and before build, so build sees
    // the builder as correctErrors leaves it.
    builder.correctErrors()
    return builder.build()
}
