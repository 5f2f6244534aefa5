/*
 * Holds a station's address, counts, flags, coordinates, positions and status, all nullable and
 * mutable, as filled by Gson from the annotated JSON keys. The Parcel constructor and
 * writeToParcel form one Parcelable round trip over the fourteen fields in declaration order.
 * Every nullable number, Boolean, list and nested object is preceded by an int flag, 0 for absent
 * and 1 for present. Strings go through writeString and readString without a flag. Changing the
 * order or type of any field in one method without the other shifts every later read.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DestinationStation(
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
    // Nullable values are stored as a presence flag followed by the value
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
        if (parcel.readInt() == 0) null else {
            // The list layout is a presence flag, then the size, then each element in Position's
            // own layout. For example, two positions read as 1, 2, then the first and the second
            // element. An empty list is 1, 0 and comes back empty, not null.
            val size = parcel.readInt()
            val list = ArrayList<Position>(size)
            repeat(size) { list.add(Position.CREATOR.createFromParcel(parcel)) }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
    )

    /**
     * Every field is written in declaration order, the same order the Parcel constructor reads
     * them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // The property is a var, so it is copied to a local before the check. This lets the null
        // test smart-cast, and the check and the write see the same value.
        val availableSpot = this.availableSpot
        if (availableSpot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(availableSpot)
        }
        val bikeMaintenanceQuantity = this.bikeMaintenanceQuantity
        if (bikeMaintenanceQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bikeMaintenanceQuantity)
        }
        val bikeQuantity = this.bikeQuantity
        if (bikeQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bikeQuantity)
        }
        val childrensStation = this.childrensStation
        if (childrensStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as an int, 1 for true and 0 for false, after the presence flag.
            parcel.writeInt(if (childrensStation) 1 else 0)
        }
        parcel.writeString(distance)
        val isFavoriteStation = this.isFavoriteStation
        if (isFavoriteStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavoriteStation) 1 else 0)
        }
        val latitude = this.latitude
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Latitude and longitude keep full double precision because writeDouble is used rather
            // than a float.
            parcel.writeDouble(latitude)
        }
        val longitude = this.longitude
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(name)
        val position = this.position
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many times to call
            // Position.CREATOR.
            parcel.writeInt(position.size)
            for (item in position) {
                // Each element writes itself inline with no per-item flag, so a null element
                // inside the list would throw here.
                item.writeToParcel(parcel, flags)
            }
        }
        val stationCapacity = this.stationCapacity
        if (stationCapacity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stationCapacity)
        }
        val stationId = this.stationId
        if (stationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stationId)
        }
        val stationStatus = this.stationStatus
        if (stationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status is written inline without its class name. The reader therefore has to use
            // Status.CREATOR directly, and both sides must agree on Status's layout.
            stationStatus.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives Android the static CREATOR field it needs to rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<DestinationStation> {
        override fun createFromParcel(parcel: Parcel): DestinationStation {
            return DestinationStation(parcel)
        }

        override fun newArray(size: Int): Array<DestinationStation?> {
            return arrayOfNulls(size)
        }
    }

}
