/*
 * Carries the display texts and image URL for a QR code payment screen, filled by Gson from the
 * JSON keys and flattened into a Parcel as nine strings. It writes no presence flags of its own.
 * writeToParcel and the Parcel constructor agree on a fixed field order, and a null field
 * round-trips as null through writeString and readString.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ObmeRixLayout(
    @SerializedName("backButtonLabel")
    var backButtonLabel: String? = "",
    @SerializedName("buttonLabel")
    var buttonLabel: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("expirationLabel")
    var expirationLabel: String? = "",
    @SerializedName("imgURL")
    var imgURL: String? = "",
    @SerializedName("paymentHistoryLabel")
    var paymentHistoryLabel: String? = "",
    @SerializedName("subtitle")
    var subtitle: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("valueLabel")
    var valueLabel: String? = "",
) : Parcelable {
    /**
     * Arguments follow the exact order of writeToParcel. Swapping two reads would silently
     * exchange texts, for example title landing in subtitle, because every slot is a string and
     * nothing fails.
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
        parcel.readString()
    ) {
    }

    /**
     * Writes only its own nine strings, so a caller that embeds it must frame it, as ObmeRix does
     * with its presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backButtonLabel)
        dest.writeString(buttonLabel)
        dest.writeString(description)
        dest.writeString(expirationLabel)
        dest.writeString(imgURL)
        dest.writeString(paymentHistoryLabel)
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(valueLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Also used directly by ObmeRix and Pix to read an embedded layout after its presence flag.
     */
    companion object CREATOR : Parcelable.Creator<ObmeRixLayout> {
        override fun createFromParcel(parcel: Parcel): ObmeRixLayout {
            return ObmeRixLayout(parcel)
        }

        override fun newArray(size: Int): Array<ObmeRixLayout?> {
            return arrayOfNulls(size)
        }
    }

}
