/*
 * Carries a user token, a Layout and a selfie flag, filled by Gson and passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property is private, so other code cannot read these values directly.
 */
@Parcelize
data class Selfie(
    @SerializedName("userToken")
    private var userToken: String? = "",
    @SerializedName("layout")
    private var layout: Layout? = null,
    @SerializedName("hasSelfie")
    private val hasSelfie: Boolean? = false
) : Parcelable
