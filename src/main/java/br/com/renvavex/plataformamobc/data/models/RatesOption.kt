/*
 * Holds a titled group of Rate values that Gson reads from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and the private parcel constructor must use the same
 * field order: title, then the showTitle flag and value, then the rates flag, count and each Rate.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatesOption(
        @SerializedName("title") val title: String? = null,
        @SerializedName("showTitle") val showTitle: Boolean? = null,
        @SerializedName("rates") val rates: ArrayList<Rate>? = null
): Parcelable
{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RatesOption> = object : Parcelable.Creator<RatesOption> {
            override fun createFromParcel(parcel: Parcel): RatesOption = RatesOption(parcel)
            override fun newArray(size: Int): Array<RatesOption?> = arrayOfNulls(size)
        }
    }

    // Optional values are preceded by a presence flag; lists also carry their size.
    private constructor(parcel: Parcel) : this(
            title = parcel.readString(),
            showTitle = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            rates = if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                val list = ArrayList<Rate>(size)
                // Each Rate is read straight through Rate.CREATOR, with no class name in front of
                // it. This matches writeToParcel, which calls rate.writeToParcel rather than
                // writeParcelable, so changing only one side would misalign the parcel.
                repeat(size) { list.add(Rate.CREATOR.createFromParcel(parcel)) }
                list
            }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        if (showTitle == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // A true showTitle is written as 1 then 1, false as 1 then 0, and null as a single 0.
            dest.writeInt(if (showTitle) 1 else 0)
        }
        if (rates == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(rates.size)
            for (rate in rates) {
                rate.writeToParcel(dest, flags)
            }
        }
    }

    /** The option's title, under the name the zone map screen reads. */
    val name: String?
        get() = title
}
