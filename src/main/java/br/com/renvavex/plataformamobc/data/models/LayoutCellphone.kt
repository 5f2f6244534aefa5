package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each SerializedName key matches the property name; timer defaults to 0 and requestToken to an empty string
 * when the key is absent.
 */
@Parcelize
data class LayoutCellphone(

    @SerializedName("backButtonLabel")
    var backButtonLabel: String = "",
    @SerializedName("buttonLabel")
    var buttonLabel: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("hasScreen")
    var hasScreen: Boolean = false,
    @SerializedName("requestToken")
    var requestToken: String = "",
    @SerializedName("sendButtonLabel")
    var sendButtonLabel: String = "",
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("timer")
    var timer: Int = 0,
    @SerializedName("title")
    var title: String = ""
) : Parcelable
