/*
 * Carries a selfie flag, a LayoutCAF and a token, filled by Gson and passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The JSON key layout fills layoutCAF, and a missing key keeps its default.
 */
@Parcelize
data class SelfieCAF(
    @SerializedName("hasSelfie")
    val hasSelfie: Boolean? = false,
    @SerializedName("layout")
    var layoutCAF: LayoutCAF? = null,
    @SerializedName("token")
    var token: String? = ""
) : Parcelable
