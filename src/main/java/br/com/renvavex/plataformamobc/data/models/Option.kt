/*
 * Describes one selectable option with an int image, a numeric id, and a title, subtitle and badge
 * parsed from JSON. It writes these to an Android Parcel as two ints then three strings.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("image")
    val image: Int = 0,
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("subTitle")
    var subTitle: String = "",
    @SerializedName("badge")
    var badge: String = ""
) : Parcelable {
    /**
     * The JSON key for id is capital "Id", unlike its neighbours. In the Parcel, both ints precede
     * the strings, and the reader must consume them in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(image)
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(badge)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = ParcelableFactory(13)
    }
}
