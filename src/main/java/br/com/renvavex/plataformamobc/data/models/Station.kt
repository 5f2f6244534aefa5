/*
 * Describes a named group of Pino markers with show and activated flags and an icon, filled by
 * Gson and passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each property defaults to null, so callers must handle an absent show, activated or markers
 * value.
 */
@Parcelize
data class Station(
    @SerializedName("show")
    val show: Boolean? = null,
    @SerializedName("nameFilter")
    val nameFilter: String? = null,
    @SerializedName("markers")
    val markers: ArrayList<Pino>? = null,
    @SerializedName("icon")
    private val icon: String? = null,
    @SerializedName("activated")
    val activated: Boolean? = null
) : Parcelable
