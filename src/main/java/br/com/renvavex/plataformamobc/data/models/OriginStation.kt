/*
 * Describes one station that Gson reads from JSON and that Android components carry around as a
 * Parcelable. Every field is nullable, so a JSON key that is missing stays null. The Parcel
 * constructor reads exactly the sequence writeToParcel writes: plain strings go in directly, every
 * other nullable value sits behind a presence int, and nested Position and Status values go
 * through their own writeToParcel and CREATOR. Adding, removing or reordering a field means
 * changing both methods together, or every later value is read from the wrong bytes.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class OriginStation(
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("availableSpot")
    var availableSpot: Long? = null,
    @SerializedName("bikeMaintenanceQuantity")
    var bikeMaintenanceQuantity: Int? = null,
    @SerializedName("bikeQuantity")
    var bikeQuantity: Int? = null,
    @SerializedName("childrensStation")
    var childrensStation: Boolean? = null,
    @SerializedName("distance")
    var distance: String? = null,
    @SerializedName("isFavoriteStation")
    var isFavoriteStation: Boolean? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("position")
    var position: ArrayList<Position>? = null,
    @SerializedName("stationCapacity")
    var stationCapacity: Long? = null,
    @SerializedName("stationId")
    var stationId: Long? = null,
    @SerializedName("stationStatus")
    var stationStatus: Status? = null
) : Parcelable {
    /**
     * Each argument reads parcel data in the order writeToParcel produced it, so the readInt
     * presence checks must sit in the same positions. A flag of 0 means no value bytes follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // A list is stored as a presence flag, then an element count, then each Position
            // inline. A list of two positions reads 1, 2 and then two Position records, while an
            // empty list reads 1, 0 and yields an empty ArrayList rather than null.
            val size = parcel.readInt()
            val list = ArrayList<Position>(size)
            repeat(size) { list.add(Position.CREATOR.createFromParcel(parcel)) }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        availableSpot.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Longs and doubles keep their full width in the parcel, while the Int fields
                // below use writeInt. Reading any of them back with a different call would shift
                // every value that follows.
                parcel.writeLong(it)
            }
        }
        bikeMaintenanceQuantity.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        bikeQuantity.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        childrensStation.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeString(distance)
        isFavoriteStation.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        latitude.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        longitude.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        parcel.writeString(name)
        position.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The count goes before the items so the reader knows how many Position records to
                // pull with Position.CREATOR. Items are written with no type tag, so they must be
                // read back as Position.
                parcel.writeInt(it.size)
                for (item in it) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        stationCapacity.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        stationId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        stationStatus.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Status writes its own fields here, nested inside this parcel, so the reader must
                // hand the same parcel to Status.CREATOR at this exact point.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginStation> = object : Parcelable.Creator<OriginStation> {
            override fun createFromParcel(parcel: Parcel): OriginStation = OriginStation(parcel)

            override fun newArray(size: Int): Array<OriginStation?> = arrayOfNulls(size)
        }
    }
}
