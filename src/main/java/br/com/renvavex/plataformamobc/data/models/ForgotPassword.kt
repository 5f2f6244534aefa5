package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The forgot-password screen's configuration: the login screen's link (text and colour) and the
 * recovery screen's texts and its ways to recover (types).
 */
@Parcelize
class ForgotPassword(
    @SerializedName("text") val text: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("actionBarTitle") val actionBarTitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("confirmLabel") val confirmLabel: String? = null,
    @SerializedName("types") val types: ArrayList<ForgotPasswordType>? = null
) : Parcelable
