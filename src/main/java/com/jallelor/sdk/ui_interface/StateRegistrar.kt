package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command
import statemachine.ClassKey
import statemachine.EventBus

object StateRegistrar : (EventBus) -> Unit {
    override fun invoke(
        p1: EventBus,
    ) {
        // The bus is both the receiver for b and the machine each transition function is built
        // with.
        with(p1) { register(p1) }
    }

    /**
     * Each command class is keyed by its Java class, so one transition function is bound per
     * command type; five types are registered here.
     */
    private fun EventBus.register(machine: EventBus) {

        b(
            ClassKey(
                Command.ObjectValue::class.java,
            ),
            CharTransitionFunction(machine),
        )

        b(
            ClassKey(
                Command.NullValue::class.java,
            ),
            CaseElseTransition(machine),
        )

        b(
            ClassKey(
                Command.Canceled::class.java,
            ),
            CaseIntTransition(machine),
        )

        b(
            ClassKey(
                Command.Failed::class.java,
            ),
            CaseDoTransition(machine),
        )

        b(
            ClassKey(
                Command.DoubleValue::class.java,
            ),
            ByteTransitionFunction(machine),
        )
    }
}
