package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.SessionActiveBuilder

/**
 * Registers the session's state-machine transitions on the given bus; used as a function value so
 * it can be passed wherever an (SessionActiveBuilder) -> Unit setup step is expected.
 */
internal object TransitionRegistrar : (SessionActiveBuilder) -> Unit {

    override fun invoke(p1: SessionActiveBuilder) =
        registerOn(p1)

    private fun registerOn(d: SessionActiveBuilder) {
        run {
            // A stop while Active ends the session in Done, reporting the stop event as a success.
            d.on(Matcher.any(SessionScope.Command.StopEvent::class.java)) { event: SessionScope.Command.StopEvent ->
                val state: SessionScope.State.Active = this
                with(d) { state.transitionTo(SessionScope.State.Done, SessionScope.AbortAction.AbortReportAndSucceed(event)) }
            }
        }

        run {
            // Screen-state updates keep the Active state and only trigger a render.
            d.on(Matcher.any(SessionScope.Command.ScreenState::class.java)) { _: SessionScope.Command.ScreenState ->
                val state: SessionScope.State.Active = this
                with(d) { state.dontTransition(SessionScope.AbortAction.Render) }
            }
        }

        run {
            // A further failure while already Failed moves to EmptyEvent, carrying the new
            // exception.
            d.on(Matcher.any(SessionScope.Command.Failed::class.java)) { state: SessionScope.State.Failed, event: SessionScope.Command.Failed ->
                with(d) { state.transitionTo(SessionScope.State.EmptyEvent, SessionScope.AbortAction.FailedState(event.exception)) }
            }
        }
    }
}
