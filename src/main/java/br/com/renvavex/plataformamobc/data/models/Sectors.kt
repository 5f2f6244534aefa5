/*
 * Holds one map sector: its description, coordinates, encoded polyline, hasSector flag and token.
 * Gson fills it from JSON, and it travels inside Sector's list as a Parcelable. Nullable numbers
 * and the Boolean are preceded by a presence flag, so null survives the parcel distinct from 0.0
 * or false.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Sectors(
        @SerializedName("description") val description: String? = null,
        @SerializedName("latitude") val latitude: Double? = 0.0,
        @SerializedName("longitude") val longitude: Double? = 0.0,
        @SerializedName("polyline") val polyline: String? = null,
        @SerializedName("hasSector") val hasSector: Boolean? = false,
        @SerializedName("sectorToken") val sectorToken: String? = null
): Parcelable
{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Sectors> = object : Parcelable.Creator<Sectors> {
            override fun createFromParcel(parcel: Parcel): Sectors = Sectors(parcel)
            override fun newArray(size: Int): Array<Sectors?> = arrayOfNulls(size)
        }
    }

    // Reads in writeToParcel's order: description, flag and latitude, flag and longitude,
    // polyline, flag and hasSector as an int, then sectorToken.
    private constructor(parcel: Parcel) : this(
            description = parcel.readString(),
            latitude = if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            longitude = if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            polyline = parcel.readString(),
            hasSector = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            sectorToken = parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        if (latitude == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(polyline)
        // hasSector goes as two ints, a presence flag and then 1 or 0. False writes 1 then 0,
        // while null writes only 0 and is read back as null, not as the false default.
        if (hasSector == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (hasSector) 1 else 0)
        }
        dest.writeString(sectorToken)
    }

}
