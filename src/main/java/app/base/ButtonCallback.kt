package app.base

import app.keys.ActionType

/**
 * The map screens' handler for the buttons on vehicle, station and ticket cards: [objectReturn] is
 * the card's item (vehicle, station, ticket) and [vehicleModeEnum] what the button asks for.
 */
interface ButtonCallback {
    fun handleAction(objectReturn: Any?, vehicleModeEnum: ActionType)
}
