/*
 * Holds a Pix charge parsed from JSON, with its QR code image and location, timestamps, value and
 * a PixLayout, and carries it across Android components as a Parcelable. writeToParcel and the
 * Parcel constructor share one fixed field order. Any field added to one must be added at the same
 * position in the other.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pix(
    @SerializedName("QrCodeImage")
    val qrCodeImage: String? = "",
    @SerializedName("QrCodeLocation")
    val qrCodeLocation: String? = "",
    @SerializedName("created")
    private val created: String? = "",
    @SerializedName("expiration")
    val expiration: String? = "",
    @SerializedName("layout")
    val layout: PixLayout? = PixLayout(),
    @SerializedName("value")
    val value: String? = ""
) : Parcelable {
    /**
     * The layout is read only when its flag is nonzero, through PixLayout.CREATOR. It must consume
     * exactly what PixLayout.writeToParcel wrote, so that value lines up afterwards.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PixLayout.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    /**
     * Unlike ObmeRix, qrCodeLocation sits second, so the two formats are not interchangeable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrCodeImage)
        dest.writeString(qrCodeLocation)
        dest.writeString(created)
        dest.writeString(expiration)
        // A leading 0/1 marks whether the layout follows
        if (layout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout.writeToParcel(dest, flags)
        }
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Pix> {
        override fun createFromParcel(parcel: Parcel): Pix {
            return Pix(parcel)
        }

        override fun newArray(size: Int): Array<Pix?> {
            return arrayOfNulls(size)
        }
    }

}
