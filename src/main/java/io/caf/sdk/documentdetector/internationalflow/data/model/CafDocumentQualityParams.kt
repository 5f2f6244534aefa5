package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the parameters required for checking the document quality.
 * @property images List of uploaded images.
 * @property documentType Type of document.
 * @property countryCode Country code of the document.
 */
internal data class CafDocumentQualityParams(
    @SerializedName("images")
    val images: List<CafUploadedDocument>,
    @SerializedName("documentType")
    val documentType: String,
    @SerializedName("countryCode")
    val countryCode: String
)
