/*
 * Holds a user profile decoded from JSON by Gson and passed between Android components as a
 * Parcelable. Each constructor property maps to one JSON key, and nested objects such as the
 * wallet, selfie and popups decode into their own model types. The getters at the end only
 * re-expose stored properties under other names.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties into the Parcel, so the computed getters below
 * are never stored. Every parameter has a default, which gives the JVM a no-argument constructor.
 * Gson can then leave the defaults in place for keys that are absent. For example, a response
 * without "gender" yields an empty gender, while an explicit JSON null yields null. SerializedName
 * keys must match exactly, including capitalised ones like "WalletRenvavex" and "Selfie".
 * profileImage is the only var, so it is the one field that can be replaced after decoding.
 */
@Parcelize
data class User(
    @SerializedName("userToken")
    val userToken: String? = null,
    @SerializedName("profileImage")
    var profileImage: String? = null,
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("cpf")
    val cpf: String? = null,
    @SerializedName("cnpj")
    val cnpj: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("isEmailValidated")
    val isEmailValidated: Boolean? = null,
    @SerializedName("isCnpj")
    val isCnpj: Boolean? = null,
    @SerializedName("isCpfValidated")
    val isCpfValidated: Boolean? = null,
    @SerializedName("isCellphoneValidated")
    val isCellphoneValidated: Boolean? = null,
    @SerializedName("isEnableToUpdate")
    val isEnableToUpdate: Boolean? = null,
    @SerializedName("imei")
    val imei: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("cellphone")
    val cellphone: String? = null,
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("credit")
    val credit: String? = null,
    @SerializedName("creditCadValue")
    val creditCadValue: Double? = null,
    @SerializedName("creditValue")
    val creditValue: Double? = null,
    @SerializedName("creditCad")
    val creditCad: String? = null,
    @SerializedName("balance")
    val balance: String? = null,
    @SerializedName("globalId")
    val globalId: String? = null,
    @SerializedName("imageVersion")
    val imageVersion: String? = null,
    @SerializedName("projectImage")
    val projectImage: String? = null,
    @SerializedName("userType")
    val userType: Int? = null,
    @SerializedName("globalIdEmpresa")
    val globalIdEmpresa: Int? = null,
    @SerializedName("WalletRenvavex")
    val walletRenvavex: WalletRenvavex? = null,
    @SerializedName("legalAgreement")
    val legalAgreement: LegalAgreement? = null,
    @SerializedName("irregularityPopup")
    val irregularityPopup: IrregularityPopup? = null,
    @SerializedName("Selfie")
    val selfie: Selfie? = null,
    @SerializedName("SelfieCAF")
    val selfieCAF: SelfieCAF? = null,
    @SerializedName("videoPopup")
    val videoPopup: VideoPopup? = null,
    @SerializedName("OpenPurchaseCount")
    val OpenPurchaseCount: Int? = null,
    @SerializedName("checkTokenPopup")
    val checkTokenPopup: CheckTokenPopup? = null,
    @SerializedName("layout")
    val layout: Layout? = null,
    @SerializedName("showBalance")
    val showBalance: Boolean? = null,
    @SerializedName("badgeCount")
    val badgeCount: Int? = null,
    @SerializedName("profileType")
    val profileType: Int? = null
) : Parcelable {
    /** The user's id (globalId), under the name the zone purchase screen sends it by. */
    val token: String?
        get() = globalId

    /** The credit balance and the wallet, under the names the zone purchase screens read. */
    val credits: String?
        get() = balance

    // This getter has no backing field, so Gson and Parcelize both skip it. It always returns
    // whatever walletRenvavex currently holds.
    val wallet: WalletRenvavex?
        get() = walletRenvavex
}
