/*
 * Describes a password-entry screen with labels, titles, a toolbar title, a requestToken string
 * and a hasScreen flag. It is read by Gson and is Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every SerializedName key equals its property name. Absent keys leave strings empty and hasScreen
 * false.
 */
@Parcelize
data class LayoutEnterPassword(

    @SerializedName("backButtonLabel")
    var backButtonLabel: String = "",
    @SerializedName("buttonLabel")
    var buttonLabel: String = "",
    @SerializedName("hasScreen")
    var hasScreen: Boolean = false,
    @SerializedName("requestToken")
    var requestToken: String = "",
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("toolbarTitle")
    var toolbarTitle: String = ""
) : Parcelable
