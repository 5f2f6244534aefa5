/*
 * Holds a QR code payment result that Gson fills from JSON through the SerializedName keys, and
 * lets it travel between Android components as a Parcelable. writeToParcel emits the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must always change together.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ObmeRix(
    @SerializedName("QrCodeImage")
    val qrCodeImage: String? = "",
    @SerializedName("created")
    private val created: String? = "",
    @SerializedName("expiration")
    val expiration: String? = "",
    @SerializedName("layout")
    val layout: ObmeRixLayout? = ObmeRixLayout(),
    @SerializedName("value")
    val value: String? = "",
) : Parcelable {
    /**
     * Reads in write order. A flag of 0 yields a null layout, and any other value parses a nested
     * ObmeRixLayout from the bytes that follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ObmeRixLayout.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrCodeImage)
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

    companion object CREATOR : Parcelable.Creator<ObmeRix> {
        override fun createFromParcel(parcel: Parcel): ObmeRix {
            return ObmeRix(parcel)
        }

        override fun newArray(size: Int): Array<ObmeRix?> {
            return arrayOfNulls(size)
        }
    }

}
