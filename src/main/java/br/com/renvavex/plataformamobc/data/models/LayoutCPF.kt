package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Absent string keys default to empty and hasScreen to false; types starts empty but may still be
 * null if the payload sets it so.
 */
@Parcelize
data class LayoutCPF(
    @b_2("backButtonLabel")
    var backButtonLabel: String ="",
    @b_2("buttonLabel")
    var buttonLabel: String ="",
    @b_2("description")
    var description: String ="",
    @b_2("hasScreen")
    var hasScreen: Boolean = false,
    @b_2("subtitle")
    var subtitle: String = "",
    @b_2("title")
    var title: String = "",
    @b_2("types")
    var types: ArrayList<ForgotPasswordType>? = arrayListOf()
) : Parcelable
