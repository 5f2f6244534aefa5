/*
 * Implementers must supply handleAction. onButtonClick has an empty default, so a ticket card's
 * button does nothing unless the implementer overrides it; objectReturn may be null.
 */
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
     * A ticket card's button (BikeView): [action] is the ticket's action, [id] the ticket id, [code]
     * one of ActionCodes. The map screens handle cards through [handleAction];
     * this default does nothing.
     */
    fun onButtonClick(action: String?, button: Button, id: String?, code: Int) {}
}
