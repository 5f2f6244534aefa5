package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 */
@Parcelize
class Item(
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("checked") var checked: Boolean = false,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("id") var id: Int? = null
) : Parcelable
