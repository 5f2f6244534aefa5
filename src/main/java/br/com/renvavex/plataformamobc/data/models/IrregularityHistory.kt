/*
 * Holds nine nullable LayoutModel entries describing an irregularity history item, filled by Gson
 * from the JSON keys named in the annotations and passed between Android components as a
 * Parcelable. writeToParcel emits the fields in declaration order. The Parcel keeps no field
 * names, so a reader has to take each flag and each nested model back in that same order. Reading
 * is left to the CREATOR built by CafCreatorFactory with 22.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import app.bike.CafCreatorFactory

/**
 * Every property is a var that defaults to null, so an instance built with no arguments parcels as
 * nine 0 flags and nothing else.
 */
data class IrregularityHistory(
    @SerializedName("address") var address: LayoutModel? = null,
    @SerializedName("date") var date: LayoutModel? = null,
    @SerializedName("expirationDate") var expirationDate: LayoutModel? = null,
    @SerializedName("help") var help: LayoutModel? = null,
    @SerializedName("licensePlate") var licensePlate: LayoutModel? = null,
    @SerializedName("number") var number: LayoutModel? = null,
    @SerializedName("paymentStatus") var paymentStatus: LayoutModel? = null,
    @SerializedName("status") var status: LayoutModel? = null,
    @SerializedName("valueString") var valueString: LayoutModel? = null
) : Parcelable {

    // Each nullable model is written as a presence flag (0/1) followed by its own content
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying to a local lets the compiler smart-cast the mutable property to non-null in the
        // else branch, and every field below repeats this pattern.
        val address = this.address
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested model is written inline through its own writeToParcel instead of
            // writeParcelable, so no class name is recorded and the reader must know the type.
            address.writeToParcel(parcel, flags)
        }
        val date = this.date
        if (date == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            date.writeToParcel(parcel, flags)
        }
        val expirationDate = this.expirationDate
        if (expirationDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            expirationDate.writeToParcel(parcel, flags)
        }
        val help = this.help
        if (help == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            help.writeToParcel(parcel, flags)
        }
        val licensePlate = this.licensePlate
        if (licensePlate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            licensePlate.writeToParcel(parcel, flags)
        }
        val number = this.number
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            number.writeToParcel(parcel, flags)
        }
        val paymentStatus = this.paymentStatus
        if (paymentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentStatus.writeToParcel(parcel, flags)
        }
        val status = this.status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
        val valueString = this.valueString
        if (valueString == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            valueString.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares that the parceled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregularityHistory> = CafCreatorFactory(22)
    }
}
