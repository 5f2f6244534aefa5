/*
 * Pairs a login type code with its display label, filled from JSON and passed through a Parcel as
 * two strings. Both are written and read in the same order, and a null field stays null across the
 * round trip.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LoginTypeOptions(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("label")
    var label: String? = null
) : Parcelable {
    /**
     * Reads code before label, which matches writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginTypeOptions> {
        override fun createFromParcel(parcel: Parcel): LoginTypeOptions {
            return LoginTypeOptions(parcel)
        }

        override fun newArray(size: Int): Array<LoginTypeOptions?> {
            return arrayOfNulls(size)
        }
    }
}
