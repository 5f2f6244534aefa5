/*
 * Describes the labels, values and media links of one app screen. Gson fills it from JSON using
 * the serialized keys, and it is passed between Android components as a Parcelable. Every field is
 * optional.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so the three nested object
 * types must also be parcelable. Every parameter has a default, so Kotlin also generates a
 * no-argument constructor. Gson uses it, which means a key missing from the JSON keeps its
 * empty-string or null default. A key sent as an explicit JSON null still sets the field to null.
 */
@Parcelize
data class Layout(@SerializedName("address") val address: String? = "",
                  @SerializedName("addressText") val addressText: String? = "",
                  @SerializedName("buttonAccepted") val buttonAccepted: String? = "",
                  @SerializedName("buttonDenied") val buttonDenied: String? = "",
                  @SerializedName("buyPopupScreen") val buyPopupScreen: BuyPopupScreen? = null,
                  @SerializedName("cancelButtonLabel") val cancelButtonLabel: String? = "",
                  @SerializedName("date") val date: String? = "",
                  @SerializedName("dateText") val dateText: String? = "",
                  @SerializedName("deleteAccount") val deleteAccount: DeleteAccount? = null,
                  @SerializedName("description") val description: String? = "",
                  @SerializedName("detailText") val detailText: String? = "",
                  @SerializedName("expiration") val expiration: String? = "",
                  @SerializedName("expirationText") val expirationText: String? = "",
                  @SerializedName("forgetPassword") val forgotPassword: ForgotPassword? = null,
                  @SerializedName("help") val help: String? = "",
                  @SerializedName("irregularityText") val irregularityText: String? = "",
                  @SerializedName("licensePlateText") val licensePlateText: String? = "",
                  @SerializedName("number") val number: String? = "",
                  @SerializedName("numberText") val numberText: String? = "",
                  @SerializedName("payButtonText") val payButtonText: String? = "",
                  @SerializedName("status") val status: String? = "",
                  @SerializedName("statusText") val statusText: String? = "",
                  @SerializedName("subtitle") val subtitle: String? = "",
                  @SerializedName("title") val title: String? = "",
                  @SerializedName("totalValue") val totalValue: String? = "",
                  @SerializedName("totalValueByVehicle") val totalValueByVehicle: String? = "",
                  @SerializedName("urlImage") val urlImage: String? = "",
                  @SerializedName("urlVideo") val urlVideo: String? = "") : Parcelable
