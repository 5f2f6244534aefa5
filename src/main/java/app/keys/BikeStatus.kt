/*
 * Each value string equals its constant's own name, so comparing value or comparing name gives the
 * same answer. The parcelize plugin makes the enum Parcelable.
 */
package app.keys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the user is doing with a station bike or ticket: take an available bike, reserve one,
 * cancel a reservation, return it, a blocked ticket, or report problems. Passed to
 * ChooseBikeActivity as the Parcelable extra RESERVAR_RETIRAR_STATION_BIKE; [value] is the
 * status name the screens compare with.
 */
@Parcelize
enum class BikeStatus(val value: String) : Parcelable {
    AVAILABLE("AVAILABLE"),
    RESERVED("RESERVED"),
    RESERVED_CANCEL("RESERVED_CANCEL"),
    DEVOLUTION("DEVOLUTION"),
    BLOCKED("BLOCKED"),
    PROBLEMS_LIST("PROBLEMS_LIST")
}
