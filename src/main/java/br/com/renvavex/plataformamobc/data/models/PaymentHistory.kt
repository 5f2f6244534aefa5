/*
 * Models a payment history payload deserialized by Gson: a layout of screen labels plus lists of
 * open and paid purchases. writeToParcel flattens these three parts into a Parcel in a fixed
 * order, and the shared creator in the companion rebuilds the object.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.bike.ParcelableFactory
import app.util.ParcelHelper

data class PaymentHistory(
    @SerializedName("layout") val layout: PaymentHistoryLayout? = PaymentHistoryLayout(),
    @SerializedName("openPurchases") val openPurchases: ArrayList<Purchase>? = ArrayList(),
    @SerializedName("paidPurchases") val paidPurchases: ArrayList<Purchase>? = ArrayList()
) : Parcelable {

    /**
     * Field order here must match the order ParcelableFactory(17) reads them back: layout, open
     * purchases, then paid purchases.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(layout, flags)
        // A null list is written as a lone 0 with no elements; a non-null list is begun by
        // ParcelHelper.beginList, given 1.
        if (openPurchases == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelHelper.beginList(dest, 1, openPurchases)
            while (iterator.hasNext()) {
                // writeParcelable records each element's class name before its data; a
                // non-Parcelable element makes this cast throw.
                dest.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
        if (paidPurchases == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelHelper.beginList(dest, 1, paidPurchases)
            while (iterator.hasNext()) {
                dest.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator; the index selects this model.
        @JvmField val CREATOR: Parcelable.Creator<PaymentHistory> = ParcelableFactory(17)
    }
}
