/*
 * Holds an Int range from Gson that defaults to 0 through Int.MAX_VALUE when the keys are absent.
 * It parcels both ends as flag-plus-value pairs, and the Parcel constructor reads them back in the
 * same order.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ValueMaxMin (
    @SerializedName("minVal") private val minVal:Int? = 0,
    @SerializedName("maxVal") private val maxVal:Int? = Int.MAX_VALUE

):Parcelable{
    /**
     * For minVal = 5 and maxVal = null the parcel holds the Ints 1, 5, 0, which this reads back as
     * 5 and null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a 0/1 presence flag
        if (minVal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minVal)
        }
        if (maxVal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxVal)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild ValueMaxMin instances and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<ValueMaxMin> {
        override fun createFromParcel(parcel: Parcel): ValueMaxMin {
            return ValueMaxMin(parcel)
        }

        override fun newArray(size: Int): Array<ValueMaxMin?> {
            return arrayOfNulls(size)
        }
    }
}
