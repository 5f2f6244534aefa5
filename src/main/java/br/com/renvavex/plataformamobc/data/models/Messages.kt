/*
 * Holds one message entry parsed from JSON: url, title, text and date, each defaulting to an empty
 * string. It flattens the entry into an Android Parcel as four strings.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class Messages(
    @SerializedName("url")
    var url: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("date")
    var date: String = ""
) : Parcelable {
    /**
     * Parcel data carries no field names, so the creator has to read these four strings back in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Messages> = ParcelableFactory(11)
    }
}
