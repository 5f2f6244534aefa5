package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each field's wire key is given by b_2, so renaming a property keeps the JSON key; only active is
 * var and can change after parsing.
 */
@Parcelize
data class VehicleType(
    @b_2("active") var active: Boolean? = false,
    @b_2("image") val image: String? = "",
    @b_2("name") val name: String? = "",
    @b_2("type") val type: String? = ""
) : Parcelable
