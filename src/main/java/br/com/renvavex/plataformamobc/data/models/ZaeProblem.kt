/*
 * Holds one problem entry read from JSON: an Id, display texts, a price kept as text, and a type.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so keys missing from the JSON keep these values.
 */
@Parcelize
data class ZaeProblem(
    @SerializedName("Id") val Id: Int? = 0,
    @SerializedName("description") val description: String? = "",
    @SerializedName("price") val price: String? = "",
    @SerializedName("subtitle") val subtitle: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("type") val type: String? = ""
) : Parcelable
