package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Like LayoutCellphone without description, timer or sendButtonLabel; hasScreen stays false unless
 * the payload sets it.
 */
@Parcelize
data class LayoutEnterPassword(

    @b_2("backButtonLabel")
    var backButtonLabel: String = "",
    @b_2("buttonLabel")
    var buttonLabel: String = "",
    @b_2("hasScreen")
    var hasScreen: Boolean = false,
    @b_2("requestToken")
    var requestToken: String = "",
    @b_2("subtitle")
    var subtitle: String = "",
    @b_2("title")
    var title: String = "",
    @b_2("toolbarTitle")
    var toolbarTitle: String = ""
) : Parcelable
