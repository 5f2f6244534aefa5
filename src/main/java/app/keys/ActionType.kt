/*
 * The parcelize plugin makes this enum Parcelable, so values can travel in intents and bundles.
 * Because callers switch on ordinals, inserting, removing or reordering entries shifts every later
 * number, so new entries go at the end.
 */
package app.keys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the user asks to do with a vehicle, a station or a pass; passed between screens as a
 * Parcelable extra. Some callers dispatch on the ordinal (MapsFragment.handleAction,
 * BikeMapFragment's action dialog), so the order keeps the ordinals they handle: UNLOCK 8 (a
 * ticket's QR release), FINISH 9, BUY_PASS 11, UNLOCK_BLUETOOTH 13.
 */
@Parcelize
enum class ActionType : Parcelable {
    ATIVAR,
    DESATIVAR,
    RENOVAR,
    IRREGULAR,
    LIST_STATION_BIKE,
    RESERVAR_STATION_BIKE,
    SINGLE_PASS,
    CADASTRAR,
    UNLOCK,
    FINISH,
    RETIRAR_STATION_BIKE,
    BUY_PASS,
    UNLOCK_OUTSIDE,
    UNLOCK_BLUETOOTH
}
