package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only priceValue, the three flags and Id are non-null, defaulting to 0.0, false and empty; price
 * and priceCZAD stay text, so arithmetic must use priceValue.
 */
@Parcelize
data class ratesGPS(
    @b_2("type") val type: String? = "",
    @b_2("title") val title: String? = "",
    @b_2("subtitle") val subtitle: String? = "",
    @b_2("rateToken") val rateToken: String? = "",
    @b_2("priceValue") val priceValue: Double = 0.0,
    @b_2("priceCZAD") val priceCZAD: String? = "",
    @b_2("price") val price: String? = "",
    @b_2("description") val description: String? = "",
    @b_2("isTransportationCard") val isTransportationCard: Boolean = false,
    @b_2("defaultValue") val defaultValue: Boolean = false,
    @b_2("defaultRate") val defaultRate: Boolean = false,
    @b_2("Id") val Id: String = ""
) : Parcelable
