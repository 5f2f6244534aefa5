/*
 * Carries one screen's texts and a list of ForgotPasswordType entries. Gson reads it from JSON,
 * and it is passed between Android components as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * When a key is missing, strings default to empty and hasScreen to false. The types list starts
 * empty, but because it is nullable it can still be null.
 */
@Parcelize
data class LayoutCPF(
    @SerializedName("backButtonLabel")
    var backButtonLabel: String ="",
    @SerializedName("buttonLabel")
    var buttonLabel: String ="",
    @SerializedName("description")
    var description: String ="",
    @SerializedName("hasScreen")
    var hasScreen: Boolean = false,
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("types")
    var types: ArrayList<ForgotPasswordType>? = arrayListOf()
) : Parcelable
