/*
 * Pairs a name with a token, filled by Gson from the annotated JSON keys. The pair is passed
 * between components as a Parcelable whose layout is two strings, name then token, which the
 * Parcel constructor reads back in that same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Enterprise(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("token")
    val token: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Text conversions such as string templates show only the name, or an empty string when it is
     * null, so the token is not included.
     */
    override fun toString(): String {
        return name ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the same order the constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<Enterprise> {
        override fun createFromParcel(parcel: Parcel): Enterprise {
            return Enterprise(parcel)
        }

        override fun newArray(size: Int): Array<Enterprise?> {
            return arrayOfNulls(size)
        }
    }

}
