package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each b_2 key matches the property name; timer defaults to 0 and requestToken to an empty string
 * when the key is absent.
 */
@Parcelize
data class LayoutCellphone(

    @b_2("backButtonLabel")
    var backButtonLabel: String = "",
    @b_2("buttonLabel")
    var buttonLabel: String = "",
    @b_2("description")
    var description: String = "",
    @b_2("hasScreen")
    var hasScreen: Boolean = false,
    @b_2("requestToken")
    var requestToken: String = "",
    @b_2("sendButtonLabel")
    var sendButtonLabel: String = "",
    @b_2("subtitle")
    var subtitle: String = "",
    @b_2("timer")
    var timer: Int = 0,
    @b_2("title")
    var title: String = ""
) : Parcelable
