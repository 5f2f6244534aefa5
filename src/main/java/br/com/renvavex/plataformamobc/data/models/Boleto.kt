/*
 * Holds one payment slip as parsed by Gson, each property bound to its JSON key through
 * SerializedName, and Parcelable so Android components can pass it along.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Valor is a Double while value is a String, and each field is nullable despite its default.
 */
@kotlinx.parcelize.Parcelize
data class Boleto(
    @SerializedName("DataVencimento")
    val DataVencimento: String? = "",
    @SerializedName("Valor")
    val Valor: Double? = 0.0,
    @SerializedName("Message")
    val Message: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("paymentNumber")
    val paymentNumber: String? = "",
    @SerializedName("value")
    val value: String? = "",
    @SerializedName("expiration")
    val expiration: String? = "",
    @SerializedName("title")
    val title: String? = "",
): Parcelable
