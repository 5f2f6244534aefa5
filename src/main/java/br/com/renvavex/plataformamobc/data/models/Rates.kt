package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far
 * (the bike and zone rate lists the purchase screens read).
 */
@Parcelize
class Rates(
    @SerializedName("bikeRates") var bikeRates: ArrayList<Rate>? = null,
    @SerializedName("zaeRates") var zaeRates: ArrayList<Rate>? = null
) : Parcelable {
    /** The zone rates, under the name the zone map screen reads. */
    val list: ArrayList<Rate>?
        get() = zaeRates
}
