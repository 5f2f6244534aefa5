/*
 * Binds five command types to their transition handlers on a SessionFailedBuilder. Invoking the
 * object runs register with the same builder as both receiver and argument, so every handler keeps
 * a reference to the builder it is registered on.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.SessionFailedBuilder

object StateRegistrar : (SessionFailedBuilder) -> Unit {
    override fun invoke(
        p1: SessionFailedBuilder,
    ) {
        with(p1) { register(p1) }
    }

    private fun SessionFailedBuilder.register(machine: SessionFailedBuilder) {

        // Matcher.any matches every instance of the given command class.
        on(
            Matcher.any(Command.ObjectValue::class.java),
            CharTransitionFunction2(machine),
        )

        on(
            Matcher.any(Command.NullValue::class.java),
            CaseElseTransition(machine),
        )

        on(
            Matcher.any(Command.Canceled::class.java),
            CaseIntTransition(machine),
        )

        on(
            Matcher.any(Command.Failed::class.java),
            CaseDoTransition(machine),
        )

        // The DoubleValue handler keeps the Failed state and emits a MagnitudeState action.
        on(
            Matcher.any(Command.DoubleValue::class.java),
            ByteTransitionFunction(machine),
        )
    }
}
