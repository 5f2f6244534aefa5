/*
 * Carries the Gson-mapped advertising type as a private string and parcels it as one possibly null
 * string; CREATOR comes from ParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import com.google.gson.annotations.SerializedName

data class Advertising(
    @SerializedName("type")
    private var type: String? = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Advertising> = ParcelCreator(21)
    }
}
