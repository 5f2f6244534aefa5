/*
 * Holds the text labels that PaymentHistory carries as its layout, filled by Gson from the keys
 * named in each SerializedName. writeToParcel copies them into a Parcel as a flat run of strings
 * with no count or markers.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.bike.ParcelableFactory

/**
 * Every label is a nullable var defaulting to an empty string: callers may overwrite labels after
 * parsing and must still handle null.
 */
data class PaymentHistoryLayout(
    @SerializedName("NumberLabel") var numberLabel: String? = "",
    @SerializedName("backButtonLabel") var backButtonLabel: String? = "",
    @SerializedName("copyButtonLabel") var copyButtonLabel: String? = "",
    @SerializedName("copyButtonPixLabel") var copyButtonPixLabel: String? = "",
    @SerializedName("dateLabel") var dateLabel: String? = "",
    @SerializedName("openPurchasesLabel") var openPurchasesLabel: String? = "",
    @SerializedName("paidPurchasesLabel") var paidPurchasesLabel: String? = "",
    @SerializedName("receiptButtonLabel") var receiptButtonLabel: String? = "",
    @SerializedName("shareButtonLabel") var shareButtonLabel: String? = "",
    @SerializedName("statusLabel") var statusLabel: String? = "",
    @SerializedName("title") var title: String? = "",
    @SerializedName("valueLabel") var valueLabel: String? = ""
) : Parcelable {

    /**
     * Twelve strings are written in this fixed order, and ParcelableFactory(18) must read them back in
     * the same order. Adding or moving a label means changing both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and a null label reads back as null, not as the empty-string
        // default.
        dest.writeString(numberLabel)
        dest.writeString(backButtonLabel)
        dest.writeString(copyButtonLabel)
        dest.writeString(copyButtonPixLabel)
        dest.writeString(dateLabel)
        dest.writeString(openPurchasesLabel)
        dest.writeString(paidPurchasesLabel)
        dest.writeString(receiptButtonLabel)
        dest.writeString(shareButtonLabel)
        dest.writeString(statusLabel)
        dest.writeString(title)
        dest.writeString(valueLabel)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator; the index selects this model.
        @JvmField val CREATOR: Parcelable.Creator<PaymentHistoryLayout> = ParcelableFactory(18)
    }
}
