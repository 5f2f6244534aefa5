/*
 * Groups one Station and six Bike-typed values, read from the JSON keys station, bike, pos, agent,
 * meters, sensor and kml. writeToParcel delegates each non-null value to that value's own
 * writeToParcel, so the parcel holds station, bike, pos, agent, meters, sensor and kml in that
 * fixed sequence. The CREATOR must consume the flags and bodies in exactly this order, or every
 * later field is misread.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class Plot(
    @field:SerializedName("station")
    val station: Station? = Station(),

    @field:SerializedName("bike")
    val bike: Bike? = Bike(),

    @field:SerializedName("pos")
    val pos: Bike? = Bike(),

    @field:SerializedName("agent")
    val agent: Bike? = Bike(),

    @field:SerializedName("meters")
    val meters: Bike? = Bike(),

    @field:SerializedName("sensor")
    val sensor: Bike? = Bike(),

    @field:SerializedName("kml")
    val kml: Bike? = Bike()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each value is preceded by a presence flag: 0 for null, 1 for a written value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Because station is a val, the null check smart-casts it, so writeToParcel can be called
        // without a safe call.
        if (station== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            station.writeToParcel(dest, flags)
        }
        if (bike== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bike.writeToParcel(dest, flags)
        }
        // Example: if only station and kml are set, the parcel holds 1, the station data, then 0
        // for each of bike, pos, agent, meters and sensor, and finally 1 and the kml data.
        if (pos== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pos.writeToParcel(dest, flags)
        }
        if (agent== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            agent.writeToParcel(dest, flags)
        }
        if (meters== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            meters.writeToParcel(dest, flags)
        }
        if (sensor== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sensor.writeToParcel(dest, flags)
        }
        if (kml== null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            kml.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<Plot>(25)
    }
}
