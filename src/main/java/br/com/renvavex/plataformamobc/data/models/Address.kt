/*
 * Maps an address JSON object through Gson's field names and parcels its seven text fields in
 * declaration order, followed by the validation flag as an int.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import com.google.gson.annotations.SerializedName

/**
 * isAddressValidated has no default, so every constructor call must supply it even when all the
 * text fields stay at their empty defaults.
 */
data class Address(
    @SerializedName("zipcode")
    var zipcode: String? = "",
    @SerializedName("address")
    var address: String? = "",
    @SerializedName("district")
    var district: String? = "",
    @SerializedName("city")
    var city: String? = "",
    @SerializedName("state")
    var state: String? = "",
    @SerializedName("number")
    var number: String? = "",
    @SerializedName("additionalInformation")
    var additionalInformation: String? = "",
    @SerializedName("isAddressValidated")
    private val isAddressValidated: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a null field is parcelled as null and not as an empty
        // string.
        dest.writeString(zipcode)
        dest.writeString(address)
        dest.writeString(district)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(number)
        dest.writeString(additionalInformation)
        // true becomes 1 and false 0.
        dest.writeInt(if (isAddressValidated) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = ParcelCreator(20)
    }
}
