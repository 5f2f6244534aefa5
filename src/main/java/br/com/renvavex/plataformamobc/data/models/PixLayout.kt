/*
 * Holds the labels, description and image URL for a Pix layout. Gson fills it from the JSON keys
 * named in each @SerializedName. As a Parcelable, it can be passed between Android components.
 * writeToParcel flattens all ten fields as strings in declaration order, and the CREATOR built by
 * ParcelableFactory reads them back, so both sides must keep that same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class PixLayout(
    @field:SerializedName("backButtonLabel")
    val backButtonLabel: String? = "",

    @field:SerializedName("buttonLabel")
    val buttonLabel: String? = "",

    @field:SerializedName("copyButtonPixLabel")
    val copyButtonPixLabel: String? = "",

    @field:SerializedName("description")
    val description: String? = "",

    @field:SerializedName("expirationLabel")
    val expirationLabel: String? = "",

    @field:SerializedName("imgURL")
    val imgURL: String? = "",

    @field:SerializedName("paymentHistoryLabel")
    val paymentHistoryLabel: String? = "",

    @field:SerializedName("subtitle")
    val subtitle: String? = "",

    @field:SerializedName("title")
    val title: String? = "",

    @field:SerializedName("valueLabel")
    val valueLabel: String? = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field goes through writeString, which accepts null, so a null label needs no presence
     * flag. The "" defaults apply only when a constructor argument is omitted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backButtonLabel)
        dest.writeString(buttonLabel)
        dest.writeString(copyButtonPixLabel)
        dest.writeString(description)
        dest.writeString(expirationLabel)
        dest.writeString(imgURL)
        dest.writeString(paymentHistoryLabel)
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(valueLabel)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<PixLayout>(24)
    }
}
