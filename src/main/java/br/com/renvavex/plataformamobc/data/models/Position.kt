/*
 * Describes one numbered position by its status, bike type and battery values, all optional.
 * writeToParcel puts each nullable number behind an int flag, with 0 meaning null, while the two
 * strings rely on writeString accepting null. The CREATOR must read the fields in the written
 * order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName
import app.util.ParcelHelper

data class Position(
    @field:SerializedName("positionNumber")
    val positionNumber: Long? = null,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("bikeType")
    val bikeType: Int? = null,

    @field:SerializedName("batteryLevel")
    val batteryLevel: Int? = null,

    @field:SerializedName("batteryPercent")
    val batteryPercent: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with positionNumber 12 and every other field null, the parcel holds 1, 12L, a null
     * status, 0 for bikeType, 0 for batteryLevel and a null batteryPercent.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (positionNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(positionNumber)
        }
        dest.writeString(status)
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
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<Position>(27)
    }
}
