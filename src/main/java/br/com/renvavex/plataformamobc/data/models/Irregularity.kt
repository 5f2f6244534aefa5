package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 */
@Parcelize
class Irregularity(
    @SerializedName("hasIrregularity")
    val hasIrregularity: Boolean? = null,
    @SerializedName("irregular")
    val irregular: Boolean? = null,
    @SerializedName("status")
    val status: String? = null
) : Parcelable
