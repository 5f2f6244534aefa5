/*
 * Carries two optional URLs, url and urlRedirect, from JSON into a Parcelable. writeToParcel
 * writes urlRedirect first and then url, and the CREATOR must read them back in that same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class Popup(
    @field:SerializedName("urlRedirect")
    val urlRedirect: String? = null,

    @field:SerializedName("url")
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlRedirect)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<Popup>(26)
    }
}
