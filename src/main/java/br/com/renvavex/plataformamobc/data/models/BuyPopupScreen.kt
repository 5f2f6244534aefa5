/*
 * Parcelize generates the parcel code for both classes from their constructor properties, so
 * FooterText travels as a nested Parcelable field of the outer class. Gson matches JSON keys
 * through the SerializedName names, and any key the JSON lacks leaves its property null.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far:
 * the blocked-status screen's texts, header image and footer with its link (StatusBlockActivity).
 */
@Parcelize
class BuyPopupScreen(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("footerText") val footerText: FooterText? = null,
    @SerializedName("blocked") val blocked: Boolean? = null,
    /** Set when purchases are blocked: the station dialog opens the block notice instead. */
    @SerializedName("blockPurchase")
    private val blockPurchase: Boolean? = null
) : Parcelable {
    /**
     * blockPurchase is private, so this getter is the only way callers can read it. It returns
     * null when the JSON had no blockPurchase key or sent null.
     */
    fun getBlockPurchase(): Boolean? = blockPurchase

    /** The footer: its text, with "<<link>>" where [linkText] goes. */
    @Parcelize
    class FooterText(
        @SerializedName("text") val text: String? = null,
        @SerializedName("linkText") val linkText: String? = null,
        /** The page the footer's link opens (the status block screen's footer click). */
        @SerializedName("url") val url: String? = null
    ) : Parcelable
}
