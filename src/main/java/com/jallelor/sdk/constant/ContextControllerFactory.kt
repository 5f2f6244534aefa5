package com.jallelor.sdk.constant

import android.content.Context
import com.jallelor.sdk.ContextChecks
import com.jallelor.sdk.api.Controller
import com.jallelor.sdk.controllers.BasicController
import com.jallelor.sdk.controllers.ExtendedController
import com.jallelor.sdk.factory.ControllerFactory

/**
 * Builds controllers bound to the context it was given.
 */
class ContextControllerFactory(override val context: Context) : ControllerFactory {

    // A new controller on every access; its kind depends on the check made on the context.
    override val breaker: Controller
        get() {
            // The check result decides between the basic and extended controller; it must return a
            // Boolean or the cast throws.
            if (!(ContextChecks.dispatch(
                    arrayOf<Any?>(context), 187767702, -187767702, System.currentTimeMillis().toInt()
                ) as Boolean)
            ) {
                return BasicController(context)
            }
            return ExtendedController(context)
        }

    companion object {
        // Returns the factory's context unless the selector computed from the keys is 1,
        // in which case it returns a new controller.
        @JvmStatic
        fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // The selector depends on all three keys, so callers must pass the exact combination
            // expected to get a controller.
            val i3 = i2.inv()
            val selector = ((i.inv() or i1).inv() or (i1 or i3).inv()) * 560 +
                ((i2 or (i1.inv() or i)).inv() * -560 +
                    ((i3 or i).inv() * -560 + (i1 * 561 + i * -559)))
            // args must hold this factory as its first element; anything else throws
            // ClassCastException.
            val factory = args[0] as ContextControllerFactory
            return if (selector != 1) factory.context else factory.breaker
        }
    }
}
