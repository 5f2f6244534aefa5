/*
 * Holds two option strings from the JSON keys Option1 and Option2 and carries them through a
 * Parcel. The write and the read use the same order, so swapping either side swaps the values.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LayoutSCOption(
    @SerializedName("Option1")
    var option1: String? = "",
    @SerializedName("Option2")
    var option2: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(option1)
        dest.writeString(option2)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<LayoutSCOption> {
        override fun createFromParcel(parcel: Parcel): LayoutSCOption {
            return LayoutSCOption(parcel)
        }

        override fun newArray(size: Int): Array<LayoutSCOption?> {
            return arrayOfNulls(size)
        }
    }
}
