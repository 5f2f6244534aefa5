package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The token check popup the server asks for at login (hasCheck): its texts, image, link and buttons.
 */
@Parcelize
class CheckTokenPopup(
    @SerializedName("hasCheck")
    val hasCheck: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("urlImage")
    val urlImage: String? = null,
    @SerializedName("urlText")
    val urlText: String? = null,
    @SerializedName("buttonAccepted")
    val buttonAccepted: String? = null,
    @SerializedName("buttonDenied")
    val buttonDenied: String? = null,
    /** The page the link text opens (the token check dialog's link click). */
    @SerializedName("url")
    val url: String? = null
) : Parcelable
