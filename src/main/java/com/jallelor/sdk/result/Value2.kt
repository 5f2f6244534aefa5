/*
 * Defines result values wrapping a boolean, a double, a string or a CacheEntry, plus an empty
 * singleton. Only the CacheEntry wrapper exposes its content: unwrap puts itself in a one-element
 * array and calls dispatch, which ignores its three integer arguments and passes the array to
 * payloadUnwrap. That method casts the element back, reads payload and updates companion counters
 * shared by every ObjectValue.
 */
package com.jallelor.sdk.result

import json.CacheEntry

interface Value2 {
    class BooleanValue(private val flag: Boolean) : Value2

    class DoubleValue(private val number: Double) : Value2

    class StringValue(private val text: String) : Value2

    class ObjectValue(private val payload: CacheEntry) : Value2 {

        fun unwrap(): CacheEntry {
            return dispatch(arrayOf(this), -1309693433, 1309693433, System.identityHashCode(this)) as CacheEntry
        }

        companion object {
            // Counters updated on every access; their values never affect the result.
            private var lastStep = 1
            private var seed = 0

            @JvmStatic
            private fun payloadUnwrap(os: Array<Any?>): Any? {
                // Index 0 must hold an ObjectValue, or the cast throws ClassCastException.
                val v = os[0] as ObjectValue
                val i = seed
                // (i and 0x37) + (i or 0x37) equals i + 0x37, so seed 0 gives 55 and lastStep
                // becomes 55.
                val i1 = (i and 0x37) + (i or 0x37)
                val i2 = i1 % 128
                lastStep = i2
                val i3 = i1 % 2
                val c = v.payload
                if (i3 == 0) {
                    throw NullPointerException()
                }
                val i4 = i2 and 0x53
                val i5 = ((i2 xor 0x53) or i4) shl 1
                val i6 = -((i2 or 0x53) and i4.inv())
                // The bit expressions reduce to (i2 + 0x53) % 128, so lastStep 55 gives 138 % 128
                // = 10.
                seed = ((i5 xor i6) + ((i6 and i5) shl 1)) % 128
                return c
            }

            @JvmStatic
            fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                return payloadUnwrap(os)
            }
        }
    }

    object EmptyValue : Value2 {
        private var counter = 0
        private var seed = 0

        init {
            counter = 1
            // Runs once, on first access of the object; counter 1 gives seed 92.
            seed = (counter + 91) % 128
        }
    }
}
