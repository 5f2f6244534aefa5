package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.bike.ParcelableFactory
import app.util.ParcelHelper

data class PaymentOption(
    @SerializedName("token") val token: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("ratesOption") val ratesOption: List<RatesOption>? = null,
    @SerializedName("isCard") val isCard: Boolean? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("help") val help: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("defaultOption") val defaultOption: Boolean? = null,
    @SerializedName("isLastUseCreditCard") val isLastUseCreditCard: Boolean? = null,
    @SerializedName("isSecurityCodeDynamic") val isSecurityCodeDynamic: Boolean? = null,
    @SerializedName("cardsAccepted") val cardsAccepted: List<String>? = null
) : Parcelable {

    /**
     * The write order must match what ParcelableFactory(19) reads. writeStringList at the end stores
     * null and empty lists differently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(type)
        dest.writeString(title)
        // Null is written as a single 0. Otherwise a 1 marker and the count come first, then each
        // RatesOption is written inline through its own writeToParcel, with no class name, so the
        // reader must know the type.
        if (ratesOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratesOption.size)
            for (option in ratesOption) {
                option.writeToParcel(dest, flags)
            }
        }
        // Each nullable Boolean takes a 0 marker when null, or the 1 marker followed by its value,
        // so null, false and true stay distinct.
        if (isCard == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeBoolean(dest, 1, isCard)
        }
        dest.writeString(icon)
        dest.writeString(help)
        dest.writeString(description)
        if (defaultOption == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeBoolean(dest, 1, defaultOption)
        }
        if (isLastUseCreditCard == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeBoolean(dest, 1, isLastUseCreditCard)
        }
        if (isSecurityCodeDynamic == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeBoolean(dest, 1, isSecurityCodeDynamic)
        }
        dest.writeStringList(cardsAccepted)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator; the index selects this model.
        @JvmField val CREATOR: Parcelable.Creator<PaymentOption> = ParcelableFactory(19)
    }

    // The same fields under the names the zone purchase screens read.

    val name: String?
        get() = title

    val imageUrl: String?
        get() = icon

    val ratesOptions: List<RatesOption>?
        get() = ratesOption

    val isSelected: Boolean?
        get() = defaultOption

    /** The card types this option accepts ("credit", "debit"). */
    val paymentTypes: List<String>?
        get() = cardsAccepted

    /** Whether the user has to choose between several card types. */
    val multipleTypes: Boolean
        get() = (cardsAccepted?.size ?: 0) > 1

    /** Whether debit is picked when the option is chosen automatically; sent by the server, not parcelled. */
    @SerializedName("preferDebit")
    var preferDebit: Boolean? = null

    val isDefault: Boolean?
        get() = defaultOption
}
