package app.keys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether a parking purchase activates, renews or starts a new ticket; a Parcelable extra. */
@Parcelize
enum class ParkingType : Parcelable {
    ATIVAR,
    RENOVAR,
    NOVO_TICKET
}
