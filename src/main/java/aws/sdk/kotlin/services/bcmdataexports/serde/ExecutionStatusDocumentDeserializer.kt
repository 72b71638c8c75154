/*
 * Builds an ExecutionStatus from the JSON object at the reader's current position. The object
 * descriptor numbers the descriptors for the five known keys. The loop walks the keys in document
 * order, converts each value into the builder field it names and skips the rest. It builds once
 * the object ends.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.ExecutionStatus
import aws.sdk.kotlin.services.bcmdataexports.model.ExecutionStatusCode
import aws.sdk.kotlin.services.bcmdataexports.model.ExecutionStatusReason
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Reads one ExecutionStatus object; keys not listed here are skipped.
 */
internal fun deserializeExecutionStatusDocument(deserializer: Deserializer): ExecutionStatus {
    val builder = ExecutionStatus.Builder()
    val COMPLETEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CompletedAt"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val LASTUPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastUpdatedAt"))
    val STATUSCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("StatusCode"))
    val STATUSREASON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("StatusReason"))
    // Registration order fixes the indexes the branches match: CompletedAt 0, CreatedAt 1,
    // LastUpdatedAt 2, StatusCode 3, StatusReason 4.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COMPLETEDAT_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(LASTUPDATEDAT_DESCRIPTOR)
        field(STATUSCODE_DESCRIPTOR)
        field(STATUSREASON_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The timestamps are read as epoch seconds, as ExportStatus's are.
                COMPLETEDAT_DESCRIPTOR.index -> builder.completedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // A fraction is kept: CreatedAt 1714557600.25 gives an instant a quarter second
                // past that whole second, as the test checks.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                LASTUPDATEDAT_DESCRIPTOR.index -> builder.lastUpdatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // fromValue wants the exact constant name, so a lower-case or unknown string
                // throws instead of leaving the field null.
                STATUSCODE_DESCRIPTOR.index -> builder.statusCode = ExecutionStatusCode.fromValue(deserializeString())
                STATUSREASON_DESCRIPTOR.index -> builder.statusReason = ExecutionStatusReason.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors returns the builder unchanged, so absent members stay null.
    builder.correctErrors()
    return builder.build()
}
