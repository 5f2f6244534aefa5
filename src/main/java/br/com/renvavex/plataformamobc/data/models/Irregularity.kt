package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far
 * (the irregularity screens also read its code, tokens, description and the vehicles in it).
 */
@Parcelize
class Irregularity(
    @SerializedName("hasIrregularity")
    val hasIrregularity: Boolean? = null,
    @SerializedName("irregular")
    val irregular: Boolean? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("irregularityToken")
    val irregularityToken: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("items")
    val items: ArrayList<Vehicle>? = null,
    @SerializedName("vehicles")
    val vehicles: ArrayList<Vehicle>? = null
) : Parcelable
