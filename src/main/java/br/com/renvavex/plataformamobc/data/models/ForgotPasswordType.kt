package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One way to recover a password (e.g. key "CPF"), with the label its option shows. */
@Parcelize
class ForgotPasswordType(
    @SerializedName("key") val key: String? = null,
    @SerializedName("label") val label: String? = null
) : Parcelable
