package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each field's wire key is given by SerializedName, so renaming a property keeps the JSON key; only active is
 * var and can change after parsing.
 */
@Parcelize
data class VehicleType(
    @SerializedName("active") var active: Boolean? = false,
    @SerializedName("image") val image: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("type") val type: String? = ""
) : Parcelable
