/*
 * Parcelable enum whose code and value both return the constant's name. For example, RENOVAR gives
 * "RENOVAR", so renaming a constant changes what is sent.
 */
package app.keys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether a parking purchase activates, renews or starts a new ticket; a Parcelable extra. */
@Parcelize
enum class ParkingType : Parcelable {
    ATIVAR,
    RENOVAR,
    NOVO_TICKET;

    /** The type as sent in a parking request (its name), under the names the zone screens read. */
    val code: String
        get() = name

    val value: String
        get() = name
}
