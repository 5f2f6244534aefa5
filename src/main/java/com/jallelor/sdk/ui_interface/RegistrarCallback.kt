/*
 * Accepts an EventBus and does nothing with it, so calling it has no effect.
 */
package com.jallelor.sdk.ui_interface

import statemachine.EventBus

object RegistrarCallback : (EventBus) -> Unit {
    override fun invoke(
        p1: EventBus,
    ) {
        // Registers no transitions.
    }
}
