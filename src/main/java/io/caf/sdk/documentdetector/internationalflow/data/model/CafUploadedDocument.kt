/*
 * Holds a non-null bucket, key and documentSide. CafDocumentQualityParams serializes a list of
 * these under images.
 */
package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

internal data class CafUploadedDocument(
    @SerializedName("bucket")
    val bucket: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("documentSide")
    val documentSide: String
)
