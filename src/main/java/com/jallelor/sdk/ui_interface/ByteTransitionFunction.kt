/*
 * Handles a DoubleValue command that arrives while the session is Failed. The session stays in
 * Failed, and the command's value is passed on as a MagnitudeState abort action.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionFailedBuilder

class ByteTransitionFunction(
    private val machine: SessionFailedBuilder,
) : (
    SessionScope.State.Failed,
    Command.DoubleValue,
) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {
    override operator fun invoke(
        p1: SessionScope.State.Failed,
        p2: Command.DoubleValue,
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        with(machine) {
            with(p2) {
                // dontTransition comes from the machine scope. The value comes from p2, because p2
                // is the innermost receiver.
                p1.dontTransition(
                    SessionScope.AbortAction.MagnitudeState(value),
                )
            }
        }
}
