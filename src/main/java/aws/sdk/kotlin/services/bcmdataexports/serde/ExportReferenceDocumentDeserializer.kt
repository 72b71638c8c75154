/*
 * Reads an ExportReference from the JSON object at the reader's position: strings fill the ARN and
 * name, a nested object fills the status, unknown keys are skipped, and the builder is built once
 * the object closes.
 */
package aws.sdk.kotlin.services.bcmdataexports.serde

import aws.sdk.kotlin.services.bcmdataexports.model.ExportReference
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one ExportReference object; its ExportStatus is read in place with the same deserializer.
 */
internal fun deserializeExportReferenceDocument(deserializer: Deserializer): ExportReference {
    val builder = ExportReference.Builder()
    val EXPORTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExportArn"))
    val EXPORTNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExportName"))
    val EXPORTSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ExportStatus"))
    // Registration numbers the fields ExportArn 0, ExportName 1, ExportStatus 2.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPORTARN_DESCRIPTOR)
        field(EXPORTNAME_DESCRIPTOR)
        field(EXPORTSTATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                EXPORTARN_DESCRIPTOR.index -> builder.exportArn = deserializeString()
                EXPORTNAME_DESCRIPTOR.index -> builder.exportName = deserializeString()
                // In the ListExports test, a reference with only ExportName and an ExportStatus
                // holding StatusCode HEALTHY comes out with a null ARN and that status.
                EXPORTSTATUS_DESCRIPTOR.index -> builder.exportStatus = deserializeExportStatusDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors changes nothing, so a reference without ExportStatus keeps a null status.
    builder.correctErrors()
    return builder.build()
}
