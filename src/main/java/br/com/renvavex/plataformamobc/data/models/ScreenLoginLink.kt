/*
 * Holds a link's color, description and url, which Gson reads from JSON, and carries them between
 * Android components as a Parcelable. writeToParcel writes the three strings as color,
 * description, url, and the private constructor reads them back in that same order, so reordering
 * only one side would swap the values.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScreenLoginLink(
    @SerializedName("color") var color: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("url") var url: String? = ""
) : Parcelable
{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScreenLoginLink> = object : Parcelable.Creator<ScreenLoginLink> {
            override fun createFromParcel(parcel: Parcel): ScreenLoginLink = ScreenLoginLink(parcel)
            override fun newArray(size: Int): Array<ScreenLoginLink?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            color = parcel.readString(),
            description = parcel.readString(),
            url = parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeString(description)
        dest.writeString(url)
    }
}
