/*
 * Wraps an optional Plot that JSON supplies under the key "plot". It writes it into an Android
 * Parcel as a presence int followed by the plot's own fields.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class MapPlot(
    @SerializedName("plot")
    val plot: Plot? = Plot()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag first, then the nested plot
        if (plot == null) {
            // A null plot writes only the 0 flag, so the reader must check the flag before trying
            // to read any plot fields.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            plot.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapPlot> = ParcelableFactory(9)
    }
}
