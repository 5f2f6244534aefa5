/*
 * Carries a description, sector token and optional map position between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the three fields in the
 * same order.
 */
package app.bike

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class ItemPolyline(
    val description: String?,
    val sectorToken: String?,
    val latLng: LatLng?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(sectorToken)
        parcel.writeParcelable(latLng, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemPolyline> {
        override fun createFromParcel(parcel: Parcel): ItemPolyline {
            return ItemPolyline(parcel)
        }

        override fun newArray(size: Int): Array<ItemPolyline?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads string, string, then LatLng, matching writeToParcel, and passes LatLng's class loader
     * for the nested parcelable.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(LatLng::class.java.classLoader)
    )
}
