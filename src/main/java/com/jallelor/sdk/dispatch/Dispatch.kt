/*
 * Passes an int to the primary handler of the scope that SessionFactory.currentSession returns.
 * dispatch wraps the value in an array, route unpacks the array, and dispatchValue casts the first
 * element back to Int before handing it on. The two private state fields are combined on each call
 * to choose a branch.
 */
package com.jallelor.sdk.dispatch

import com.jallelor.sdk.SessionFactory
import com.jallelor.sdk.volatile_.SessionScope

// Forwards an int value to the primary handler of the current session.
object Dispatch {
    private var outerState: Int = 1
    /**
     * (a or b) shl 1 minus (a xor b) equals a + b, so this is (1 + 25) % 128 = 26.
     */
    private var innerState: Int = (((outerState or 25) shl 1) - (outerState xor 25)) % 128

    private fun dispatchValue(vararg objArr: Any?): Any? {
        val value = (objArr[0] as Number).toInt()
        val state = innerState
        // Same identity: innerState is not reassigned in this object, so mixed is 26 + 55 = 81,
        // which is odd; the value is handled, null is returned, and outerState becomes 81.
        val mixed = ((state or 55) shl 1) - (state xor 55)
        outerState = mixed % 128
        if (mixed % 2 != 0) {
            val scope = SessionFactory.currentSession(arrayOf<Any?>(), 769937359, -769937358, System.currentTimeMillis().toInt()) as SessionScope?
            scope!!.primary().handle(value)
            return null
        }
        val scope = SessionFactory.currentSession(arrayOf<Any?>(), 769937359, -769937358, System.currentTimeMillis().toInt()) as SessionScope?
        scope!!.primary().handle(value)
        throw NullPointerException()
    }

    @JvmStatic
    fun route(objArr: Array<Any?>, code: Int, inverse: Int, extra: Int): Any? {
        return dispatchValue(*objArr)
    }

    @JvmStatic
    fun dispatch(value: Int) {
        // The value travels both inside the array and as the last argument; only the array reaches
        // dispatchValue.
        route(arrayOf<Any?>(value), 331290692, -331290692, value)
    }
}
