/*
 * A function object in the shape of a Tinder machine handler. Given the Failed state and an
 * ObjectValue command, it builds the transition, always to EmptyEvent, with a DeferredTask holding
 * the command's payload. Nothing in the command besides payload is read.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionFailedBuilder

/**
 * Handles an ObjectValue command arriving while the session is Failed.
 */
class CharTransitionFunction2(
    private val machine: SessionFailedBuilder,
) : (
    SessionScope.State.Failed,
    Command.ObjectValue,
) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {
    /**
     * The SessionFailedBuilder passed in at construction is its only state, so one instance can
     * serve every Failed-plus-ObjectValue transition.
     */
    override operator fun invoke(
        p1: SessionScope.State.Failed,
        p2: Command.ObjectValue,
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        with(machine) {
            with(p2) {
                // Failed state moves to EmptyEvent with a DeferredTask action carrying the
                // command's value; transitionTo is resolved on the machine receiver, so both scopes are
                // needed.
                p1.transitionTo(
                    SessionScope.State.EmptyEvent,
                    SessionScope.AbortAction.DeferredTask(payload),
                )
            }
        }
}
