/*
 * Parcelize writes only the constructor properties. The getters below store nothing of their own
 * and are computed from image, number and isSecurityCodeDynamic on every read, so they survive
 * parcelling.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 */
@Parcelize
class CreditCard(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("cardtoken") val cardtoken: String? = null,
    @SerializedName("isSecurityCodeDynamic") val isSecurityCodeDynamic: Boolean? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("defaultCard") val defaultCard: Boolean? = null,
    @SerializedName("isCorporative") val isCorporative: Boolean? = null
) : Parcelable {
    // The card's image and masked number under the names the zone purchase screens read.

    val imageUrl: String?
        get() = image

    /**
     * Returns the same image as imageUrl; the brand is not used to choose it.
     */
    val flagUrl: String?
        get() = image

    /**
     * The number is returned exactly as the server sent it; no masking is applied here.
     */
    val maskedNumber: String?
        get() = number

    /** Whether paying with this card asks for its security code first. */
    val needsConfirmation: Boolean?
        get() = isSecurityCodeDynamic
}
