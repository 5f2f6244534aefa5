package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far:
 * the map layer's versions, whether the app already has it, and its KML text.
 */
@Parcelize
class Kml(
    @field:SerializedName("bikeVersion") val bikeVersion: String? = null,
    @field:SerializedName("parkingVersion") val parkingVersion: String? = null,
    @field:SerializedName("isLoaded") val isLoaded: Boolean? = null,
    @field:SerializedName("data") val data: String? = null,
    @field:SerializedName("content") val content: String? = null
) : Parcelable
