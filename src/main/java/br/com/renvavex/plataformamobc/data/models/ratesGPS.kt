/*
 * Describes one rate option read from JSON: its display texts, a rateToken, the price both as a
 * number and as text, and flags for transportation-card and default use.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike the other fields, priceValue, the three Boolean flags and Id are non-null, so a missing
 * key gives 0.0, false or an empty string.
 */
@Parcelize
data class ratesGPS(
    @SerializedName("type") val type: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("subtitle") val subtitle: String? = "",
    @SerializedName("rateToken") val rateToken: String? = "",
    @SerializedName("priceValue") val priceValue: Double = 0.0,
    @SerializedName("priceCZAD") val priceCZAD: String? = "",
    @SerializedName("price") val price: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("isTransportationCard") val isTransportationCard: Boolean = false,
    @SerializedName("defaultValue") val defaultValue: Boolean = false,
    @SerializedName("defaultRate") val defaultRate: Boolean = false,
    @SerializedName("Id") val Id: String = ""
) : Parcelable
