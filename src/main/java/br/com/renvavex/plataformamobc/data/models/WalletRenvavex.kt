package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All fields default to null, so callers must handle a missing wire value or text.
 */
@Parcelize
data class WalletRenvavex(
    @b_2("value") val value: Double? = null,
    @b_2("stringValue") val stringValue: String? = null,
    @b_2("help") val help: String? = null
) : Parcelable {
    /** The balance as shown (stringValue), under the name the zone purchase screens read. */
    val balance: String?
        get() = stringValue
}
