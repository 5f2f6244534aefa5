/*
 * Carries one rate entry from JSON: date, description, token and value, all kept as strings. It
 * writes them to an Android Parcel in declaration order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class OpenRate(
    @SerializedName("date")
    var date: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("openRatesToken")
    var openRatesToken: String = "",
    @SerializedName("value")
    var value: String = ""
) : Parcelable {
    /**
     * Keep this order in step with the reading side. Because the Parcel has no field names,
     * swapping two writes would silently put, for example, the token into description when the
     * entry is read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(description)
        dest.writeString(openRatesToken)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenRate> = ParcelableFactory(12)
    }
}
