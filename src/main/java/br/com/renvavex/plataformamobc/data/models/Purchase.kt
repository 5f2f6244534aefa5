/*
 * Holds one purchase record that Gson maps from keys such as "QrCodeImage", "receiptUrl" and
 * "valid", and moves it between Android components as a Parcelable. Most fields are strings that
 * default to empty only when the Kotlin constructor leaves them out. writeToParcel writes the ten
 * strings in declaration order, then the two nullable booleans, each as a flag followed by 1 or 0,
 * and then value. The Parcel constructor must read them in that exact order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Purchase(
    @SerializedName("QrCodeImage") val qrCodeImage: String? = "",
    @SerializedName("QrCodeLocation") val qrCodeLocation: String? = "",
    @SerializedName("date") val date: String? = "",
    @SerializedName("help") val help: String? = "",
    @SerializedName("number") val number: String? = "",
    @SerializedName("receiptUrl") val receiptUrl: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("statusColor") val statusColor: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("valid") val valid: Boolean? = false,
    @SerializedName("validReceipt") val validReceipt: Boolean? = false,
    @SerializedName("value") val value: String? = ""
) : Parcelable {
    /**
     * The reads are positional and match the order of the constructor parameters; a string written
     * as null comes back as null rather than "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()) {
    }

    /**
     * Any change to the order of these writes must be made in the Parcel constructor as well, or
     * later fields will be read from the wrong place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrCodeImage)
        parcel.writeString(qrCodeLocation)
        parcel.writeString(date)
        parcel.writeString(help)
        parcel.writeString(number)
        parcel.writeString(receiptUrl)
        parcel.writeString(status)
        parcel.writeString(statusColor)
        parcel.writeString(title)
        parcel.writeString(type)
        // Nullable booleans: a presence flag (0 = null, 1 = present), then 1 or 0.
        if (valid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (valid) 1 else 0)
        }
        if (validReceipt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (validReceipt) 1 else 0)
        }
        // value comes after the two booleans, so the constructor also reads it last.
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Purchase> {
        override fun createFromParcel(parcel: Parcel): Purchase {
            return Purchase(parcel)
        }

        override fun newArray(size: Int): Array<Purchase?> {
            return arrayOfNulls(size)
        }
    }
}
