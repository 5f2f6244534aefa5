package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the settings parameters required for attestation.
 *
 * @property appName The name of the application.
 * @property appVersion The version of the application.
 * @property batteryPercentage The percentage of battery remaining.
 */
internal data class CafAttestationSettingsParam(
    @SerializedName("appName")
    val appName: String? = null,
    @SerializedName("appVersion")
    val appVersion: String? = null,
    @SerializedName("batteryPercentage")
    val batteryPercentage: String? = null
)
