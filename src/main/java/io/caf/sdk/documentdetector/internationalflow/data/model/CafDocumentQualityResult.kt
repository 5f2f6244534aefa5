/*
 * Carries a document-quality check outcome that Gson maps from same-named keys. Every field is
 * nullable, so each check flag and the score may be absent.
 */
package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

internal data class CafDocumentQualityResult(
    @SerializedName("documentType")
    val documentType: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("isQualityOk")
    val isQualityOk: Boolean?,
    @SerializedName("isDocTypeOk")
    val isDocTypeOk: Boolean?,
    @SerializedName("isDocSideOk")
    val isDocSideOk: Boolean?,
    @SerializedName("imageScore")
    val imageScore: Double?,
)
