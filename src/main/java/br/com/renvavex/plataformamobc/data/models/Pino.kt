/*
 * Describes a map point with coordinates, a marker, a label, and numeric intensity and status,
 * loaded from JSON and passed between components as a Parcelable. Every field defaults to null.
 * For that reason writeToParcel guards each boxed number with a presence flag, and the Parcel
 * constructor mirrors that sequence read for read.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pino(
    @SerializedName("marker")
    val marker: String? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("label")
    private val label: String? = null,
    @SerializedName("intensity")
    private val intensity: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
) : Parcelable {
    /**
     * Each number read is gated by the flag before it. For example, a null longitude writes just
     * 0, so the next read is latitude's flag rather than a double.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(marker)
        // Each nullable number is preceded by a 0/1 presence flag
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        // Strings need no flag because writeString and readString round-trip null themselves.
        dest.writeString(label)
        if (intensity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(intensity)
        }
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Pino> {
        override fun createFromParcel(parcel: Parcel): Pino {
            return Pino(parcel)
        }

        override fun newArray(size: Int): Array<Pino?> {
            return arrayOfNulls(size)
        }
    }

}
