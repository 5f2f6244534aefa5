/*
 * Carries three nullable strings that Gson maps from JSON keys of the same names.
 */
package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

internal data class CafAttestationResult(
    @SerializedName("requestId")
    val requestId: String?,
    @SerializedName("customerHash")
    val customerHash: String?,
    @SerializedName("attestation")
    val attestation: String?,
)
