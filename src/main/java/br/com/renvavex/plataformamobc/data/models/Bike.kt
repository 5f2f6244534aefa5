/*
 * Holds a bike entry with its markers, icon and KML text as Gson reads it from JSON, and Parcelize
 * lets it travel in an Intent or Bundle.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so keys missing from the JSON stay null and callers must check
 * them.
 */
@Parcelize
data class Bike(
  @SerializedName("show") val show: Boolean? = null,
  @SerializedName("nameFilter") val nameFilter: String? = null,
  @SerializedName("markers") val markers: ArrayList<Pino>? = null,
  @SerializedName("icon") val icon: String? = null,
  @SerializedName("kml") val kml: String? = null,
  @SerializedName("activated") val activated: Boolean? = null,
  @SerializedName("status") val status: Boolean? = null
) : Parcelable
