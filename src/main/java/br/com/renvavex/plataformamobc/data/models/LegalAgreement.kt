/*
 * Describes a legal consent prompt, filled from JSON and made Parcelable. It holds button texts, a
 * hasLegal flag, a title and subtitle, a link with its text, and an accepted label. Every field is
 * a val, so changing one needs copy. writeToParcel and the parcel constructor share one order:
 * seven strings around a nullable Boolean encoded as ints.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LegalAgreement(
    @SerializedName("buttonAccepted")
    val buttonAccepted: String? = "",
    @SerializedName("buttonDenied")
    val buttonDenied: String? = "",
    @SerializedName("hasLegal")
    val hasLegal: Boolean? = false,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("urlText")
    val urlText: String? = null,
    @SerializedName("acceptedLabel")
    val acceptedLabel: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonAccepted)
        dest.writeString(buttonDenied)
        // 0 marks null; otherwise 1 followed by the value
        val hasLegal = this.hasLegal
        if (hasLegal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The value is stored as 1 or 0, and the constructor turns it back with its != 0 test.
            dest.writeInt(if (hasLegal) 1 else 0)
        }
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(urlText)
        dest.writeString(acceptedLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LegalAgreement> {
        override fun createFromParcel(parcel: Parcel): LegalAgreement {
            return LegalAgreement(parcel)
        }

        override fun newArray(size: Int): Array<LegalAgreement?> {
            return arrayOfNulls(size)
        }
    }
}
