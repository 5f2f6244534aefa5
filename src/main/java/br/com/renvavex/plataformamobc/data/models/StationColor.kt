/*
 * Holds colour strings for icons, labels and borders, plus icon URLs, normal and selected, and a
 * mini label, all filled by Gson and passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every value is a nullable string that defaults to null, and the three icon URL properties are
 * private, so other code cannot read them directly.
 */
@Parcelize
data class StationColor(
    @SerializedName("iconColor")
    val iconColor: String? = null,
    @SerializedName("labelColor")
    val labelColor: String? = null,
    @SerializedName("labelMiniColor")
    val labelMiniColor: String? = null,
    @SerializedName("borderColor")
    val borderColor: String? = null,
    @SerializedName("iconMiniColor")
    val iconMiniColor: String? = null,
    @SerializedName("iconURL")
    private val iconURL: String? = null,
    @SerializedName("iconURLSelected")
    private val iconURLSelected: String? = null,
    @SerializedName("iconMiniURLSelected")
    private val iconMiniURLSelected: String? = null,
    @SerializedName("labelMini")
    val labelMini: String? = null
) : Parcelable
