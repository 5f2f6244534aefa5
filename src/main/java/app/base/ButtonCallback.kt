package app.base

import app.buttons.Button
import app.keys.ActionType

/**
 * The map screens' handler for the buttons on vehicle, station and ticket cards: [objectReturn] is
 * the card's item (vehicle, station, ticket) and [vehicleModeEnum] what the button asks for.
 */
interface ButtonCallback {
    fun handleAction(objectReturn: Any?, vehicleModeEnum: ActionType)

    /**
     * A bike card's button: [action] is the ticket's action (null for vehicles), [id] the ticket id
     * or plate, [code] one of ActionCodes. The map screens handle cards through [handleAction];
     * this default does nothing.
     */
    fun onButtonClick(action: String?, button: Button, id: String?, code: Int) {}
}
