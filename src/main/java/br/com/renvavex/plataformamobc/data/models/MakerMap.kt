/*
 * Describes a map marker (project, description, id, marker, label, longitude and latitude), filled
 * from JSON with the id taken from the key Id, and made Parcelable. Each nullable number is
 * written as a presence int followed by its value. The parcel constructor reads the same sequence
 * in the same order, so adding or reordering a field means changing both together.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MakerMap(
    @SerializedName("project")
    var project: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("Id")
    var id: Int? = 0,
    @SerializedName("marker")
    var marker: String? = "",
    @SerializedName("label")
    var label: String? = "",
    @SerializedName("longitude")
    var longitude: Double? = 0.0,
    @SerializedName("latitude")
    var latitude: Double? = 0.0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(project)
        dest.writeString(description)
        // Nullable numbers: 0 marks null; otherwise 1 followed by the value
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(marker)
        dest.writeString(label)
        val longitude = this.longitude
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Doubles go through writeDouble and readDouble, so coordinates keep full precision
            // across the parcel.
            dest.writeDouble(longitude)
        }
        val latitude = this.latitude
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MakerMap> {
        override fun createFromParcel(parcel: Parcel): MakerMap {
            return MakerMap(parcel)
        }

        override fun newArray(size: Int): Array<MakerMap?> {
            return arrayOfNulls(size)
        }
    }
}
