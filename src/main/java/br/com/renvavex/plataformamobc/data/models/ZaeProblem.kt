package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The key "Id" is capitalised on the wire and in Kotlin; the price stays a string, with no numeric
 * value.
 */
@Parcelize
data class ZaeProblem(
    @b_2("Id") val Id: Int? = 0,
    @b_2("description") val description: String? = "",
    @b_2("price") val price: String? = "",
    @b_2("subtitle") val subtitle: String? = "",
    @b_2("title") val title: String? = "",
    @b_2("type") val type: String? = ""
) : Parcelable
