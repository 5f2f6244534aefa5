/*
 * Holds a bike trip's status as Gson reads it from the server's JSON, and carries it between
 * Android components as a Parcelable. writeToParcel writes the constructor fields in a fixed
 * order. Each nullable number or boolean goes behind a 0 or 1 presence flag, and the shared
 * CREATOR has to read them back in that same order. Accessor functions give the tickets screen its
 * own names for the fields, and code stays outside the parcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import app.util.ParcelHelper

data class Status(
    @SerializedName("bikeNumber") val bikeNumber: Long? = null,
    @SerializedName("isIncreasing") val isIncreasing: Boolean? = null,
    @SerializedName("position") val position: Long? = null,
    @SerializedName("stationId") val stationId: Long? = null,
    @SerializedName("stationName") val stationName: String? = null,
    @SerializedName("timer") val timer: Long? = null,
    @SerializedName("bikeType") val bikeType: Int? = null,
    @SerializedName("batteryLevel") val batteryLevel: Int? = null,
    @SerializedName("batteryPercent") val batteryPercent: String? = null,
    @SerializedName("type") val type: String? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format. A lone 0 flag stands for null, so moving,
     * adding or dropping a write shifts every later value the reader takes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bikeNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(bikeNumber)
        }
        if (isIncreasing == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeFlagAndBoolean(dest, 1, isIncreasing)
        }
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(position)
        }
        if (stationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(stationId)
        }
        // writeString handles null itself, so the string fields need no presence flag.
        dest.writeString(stationName)
        if (timer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timer)
        }
        if (bikeType == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeFlagAndInt(dest, 1, bikeType)
        }
        if (batteryLevel == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeFlagAndInt(dest, 1, batteryLevel)
        }
        dest.writeString(batteryPercent)
        dest.writeString(type)
    }

    /**
     * Changing 15 would make this creator build a different model.
     */
    // The names the tickets screen reads the status by.
    fun state(): String? = type

    /**
     * code is declared in the class body, so it takes no part in the data class's equals,
     * hashCode, copy or toString, even though Gson fills it from statusCode.
     */
    fun statusCode(): Int? = code

    /**
     * Each accessor returns its field unchanged, so a missing JSON key comes back as null.
     */
    fun bikeNumber(): Long? = bikeNumber

    fun positionNumber(): Long? = position

    fun stationNumber(): Long? = stationId

    fun stationName(): String? = stationName

    fun startTime(): Long? = timer

    /** The chronometer counts down unless the server says the time is increasing. */
    fun countdown(): Boolean? = isIncreasing?.not()

    /** The numeric status code (not carried in the parcel). */
    @SerializedName("statusCode") var code: Int? = null

    companion object {
        // Shared creator; the number selects which model it builds
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = ParcelCreator(15)
    }
}
