/*
 * Carries the texts, totals, image URL, payment options and optional irregularity for a popup,
 * filled by Gson from JSON and passed through a Parcel. writeToParcel writes the fields in
 * declaration order, and reading is left to the CREATOR built by CafCreatorFactory with 24. Adding
 * or reordering a field means changing the writer and the reader together.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import app.util.ParcelHelper

import app.bike.CafCreatorFactory

data class IrregularityPopup(
    @SerializedName("buttonAccepted") var buttonAccepted: String? = "",
    @SerializedName("buttonDenied") var buttonDenied: String? = "",
    @SerializedName("detailText") var detailText: String? = "",
    @SerializedName("irregularityText") var irregularityText: String? = "",
    @SerializedName("paymentOption") var paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @SerializedName("subtitle") var subtitle: String? = "",
    @SerializedName("title") var title: String? = "",
    @SerializedName("totalValue") var totalValue: String? = "",
    @SerializedName("totalValueByVehicle") var totalValueByVehicle: String? = "",
    @SerializedName("urlImage") var urlImage: String? = "",
    @SerializedName("cancelButtonLabel") var cancelButtonLabel: String? = "",
    @SerializedName("irregularity") var irregularity: Irregularity? = null
) : Parcelable {

    /** [paymentOption] under the payments screen's name. */
    val paymentOptions: ArrayList<PaymentOption>? get() = paymentOption

    /**
     * The computed paymentOptions getter has no backing field and is never written, so only
     * paymentOption goes into the Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so the string fields need no separate presence flag.
        parcel.writeString(buttonAccepted)
        parcel.writeString(buttonDenied)
        parcel.writeString(detailText)
        parcel.writeString(irregularityText)
        val paymentOption = this.paymentOption
        if (paymentOption == null) {
            parcel.writeInt(0)
        } else {
            // A non-null but empty list still takes this branch: it writes flag 1 and loops zero
            // times, which keeps it distinct from a null list.
            val iterator = ParcelHelper.writeFlagAndSize(parcel, 1, paymentOption)
            while (iterator.hasNext()) {
                parcel.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(totalValue)
        parcel.writeString(totalValueByVehicle)
        parcel.writeString(urlImage)
        parcel.writeString(cancelButtonLabel)
        val irregularity = this.irregularity
        if (irregularity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The irregularity is written inline as the last entry after its 1 flag, so any field
            // added after it must also be read after it.
            irregularity.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregularityPopup> = CafCreatorFactory(24)
    }
}
