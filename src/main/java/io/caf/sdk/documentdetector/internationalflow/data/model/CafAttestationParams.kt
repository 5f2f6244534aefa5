package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the parameters required for attestation.
 *
 * @property version The API version.
 * @property platform The platform identifier.
 * @property settings Additional settings required for attestation.
 * @property previousAttestation The previous attestation data, if available.
 */
internal data class CafAttestationParams(
    @SerializedName("version")
    val version: Int,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("settings")
    val settings: CafAttestationSettingsParam,
    @SerializedName("previousAttestation")
    val previousAttestation: String?
)
