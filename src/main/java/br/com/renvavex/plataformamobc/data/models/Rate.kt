package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 * It is written inline (RatesOption), so its CREATOR must read what writeToParcel writes: nothing yet.
 */
class Rate() : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Rate> = object : Parcelable.Creator<Rate> {
            override fun createFromParcel(parcel: Parcel): Rate = Rate()
            override fun newArray(size: Int): Array<Rate?> = arrayOfNulls(size)
        }
    }
}
