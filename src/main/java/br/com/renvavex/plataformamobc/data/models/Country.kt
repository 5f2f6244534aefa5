/*
 * Country is parcelled by hand. writeToParcel and the Parcel constructor must handle the same six
 * fields in the same order, because the parcel holds no names and reading in a different order
 * shifts values into the wrong properties.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A country the login and sign-up screens offer: its name, flag image URL, phone mask, dialling
 * code, short name (e.g. "BR") and whether it is the one selected by default.
 */
data class Country(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("mask")
    var mask: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("shortName")
    var shortName: String? = null,
    @SerializedName("active")
    var active: Boolean? = null
) : Parcelable {
    /**
     * The reads must follow writeToParcel exactly: five strings, then active.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(flag)
        dest.writeString(mask)
        dest.writeString(countryCode)
        dest.writeString(shortName)
        // writeValue records the value's type, so a null active comes back as null rather than
        // false.
        dest.writeValue(active)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion object is named CREATOR, which makes Country.CREATOR the static field the
     * framework looks up when it rebuilds a Country from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(parcel)

        /**
         * Every slot of the new array starts out null.
         */
        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
