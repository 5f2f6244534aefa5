package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All fields default to null, so callers must handle a missing wire value or text.
 */
@Parcelize
data class WalletRenvavex(
    @SerializedName("value") val value: Double? = null,
    @SerializedName("stringValue") val stringValue: String? = null,
    @SerializedName("help") val help: String? = null
) : Parcelable {
    /** The balance as shown (stringValue), under the name the zone purchase screens read. */
    val balance: String?
        get() = stringValue
}
