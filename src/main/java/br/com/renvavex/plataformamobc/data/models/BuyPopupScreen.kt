package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 */
@Parcelize
class BuyPopupScreen(
    /** Set when purchases are blocked: the station dialog opens the block notice instead. */
    @SerializedName("blockPurchase")
    private val blockPurchase: Boolean? = null
) : Parcelable {
    fun getBlockPurchase(): Boolean? = blockPurchase
}
