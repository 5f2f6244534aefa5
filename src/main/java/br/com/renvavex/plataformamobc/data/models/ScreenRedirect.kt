/*
 * Holds a redirect's type and redirect strings from JSON and carries them between Android
 * components as a Parcelable. Both strings are written and read back in the same order, type then
 * redirect, with nulls kept as nulls.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScreenRedirect(
    @SerializedName("type") var type: String? = "",
    @SerializedName("redirect") var redirect: String? = ""
) : Parcelable
{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScreenRedirect> = object : Parcelable.Creator<ScreenRedirect> {
            override fun createFromParcel(parcel: Parcel): ScreenRedirect = ScreenRedirect(parcel)
            override fun newArray(size: Int): Array<ScreenRedirect?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            type = parcel.readString(),
            redirect = parcel.readString()
    )

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(redirect)
    }
}
