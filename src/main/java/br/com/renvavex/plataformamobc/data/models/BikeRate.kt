/*
 * Describes one bike rate as Gson parses it, keeping the price both as text in price and as a
 * number in priceValue, and Parcelize lets it travel in a Bundle.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Fields are var and default to null, so an instance can be built empty and filled in afterwards.
 */
@Parcelize
data class BikeRate(
  @SerializedName("price") var price: String? = null,
  @SerializedName("description") var description: String? = null,
  @SerializedName("Id") var Id: String? = null,
  @SerializedName("title") var title: String? = null,
  @SerializedName("subtitle") var subtitle: String? = null,
  @SerializedName("defaultRate") var defaultRate: Boolean? = null,
  @SerializedName("defaultValue") var defaultValue: Boolean? = null,
  @SerializedName("rateToken") var rateToken: String? = null,
  @SerializedName("priceValue") var priceValue: Double? = null,
  @SerializedName("type") var type: String? = null,
  @SerializedName("timeLabel") var timeLabel: String? = null,
  @SerializedName("priceCZAD") var priceCZAD: String? = null
) : Parcelable
