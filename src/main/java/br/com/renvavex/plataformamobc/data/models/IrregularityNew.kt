/*
 * Models a new irregularity result read from JSON: a count, a token, a layout, payment options, a
 * display value and a vehicle. writeToParcel flattens these in a fixed order for the CREATOR built
 * by CafCreatorFactory with 23. Each field uses its own encoding: plain strings, writeParcelable
 * with a class name, a flag followed by the list, and an inline nested vehicle.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import app.util.ParcelHelper

import app.bike.CafCreatorFactory

data class IrregularityNew(
    @SerializedName("TotalQuantity") var totalQuantity: Int? = 0,
    @SerializedName("irregularityToken") var irregularityToken: String? = "",
    @SerializedName("layout") var layout: Layout? = Layout(),
    @SerializedName("paymentOption") var paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @SerializedName("valueString") var valueString: String? = "",
    @SerializedName("vehicle") var vehicle: Vehicle? = Vehicle()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val totalQuantity = this.totalQuantity
        if (totalQuantity == null) {
            parcel.writeInt(0)
        } else {
            // Only the non-null branch carries the value, so a null count writes a single 0 and a
            // reader must branch on that flag.
            ParcelHelper.writeFlagAndInt(parcel, 1, totalQuantity)
        }
        parcel.writeString(irregularityToken)
        // writeParcelable records the class name and handles a null layout itself, so no separate
        // presence flag is written here.
        parcel.writeParcelable(layout, flags)
        val paymentOption = this.paymentOption
        if (paymentOption == null) {
            parcel.writeInt(0)
        } else {
            // The helper gets flag 1 and the list and returns an iterator over its items, and each
            // item must be a Parcelable for the cast below.
            val iterator = ParcelHelper.writeFlagAndSize(parcel, 1, paymentOption)
            while (iterator.hasNext()) {
                parcel.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
        parcel.writeString(valueString)
        val vehicle = this.vehicle
        if (vehicle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregularityNew> = CafCreatorFactory(23)
    }
}
