/*
 * Holds one nullable value behind a getter and setter that both go through a shared static
 * dispatch, which picks readValue or writeValue from an integer route built from each call's
 * selector, cache and identity-hash arguments. Every path also reads or rewrites the companion's
 * flowSeed and flowState, so all Box instances share that state.
 */
package com.jallelor.sdk.state

/**
 * value starts as null unless one is passed in, so getValue can return null before any setValue.
 */
class Box<T>(private var value: T? = null) {
    fun `setValue`(o: T) {
        dispatch(arrayOf<Any?>(this, o), -14049294, 14049294, System.identityHashCode(this))
    }

    @Suppress("UNCHECKED_CAST")
    fun `getValue`(): T? {
        return dispatch(arrayOf<Any?>(this), 1720932618, -1720932617, System.identityHashCode(this)) as T?
    }

    companion object {
        // Guard counters shuffled on every access; their parity decides whether a call fails.
        private var flowSeed = 0
        private var flowState = 1

        private fun readValue(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as Box<*>
            val seed = flowSeed
            val shifted = seed + 105
            flowState = shifted % 128
            val parity = shifted % 2
            val result = thisObj.value
            if (parity == 0) {
                val crash = 90 / 0
            }
            flowState = (((seed or 0x6f) shl 1) - (seed xor 0x6f)) % 128
            return result
        }

        @Suppress("UNCHECKED_CAST")
        private fun writeValue(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as Box<Any?>
            val newValue = objArr[1]
            var seed = flowSeed
            val low = seed and 0x21
            val high = (seed xor 0x21) or low
            val sum = (low xor high) + ((low and high) shl 1)
            flowState = sum % 128
            if (sum % 2 == 0) {
                thisObj.value = newValue
                throw NullPointerException()
            }
            thisObj.value = newValue
            seed += 27
            flowState = seed % 128
            if (seed % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun dispatch(objArr: Array<Any?>, selector: Int, cache: Int, startedMask: Int): Any? {
            val notCache = cache.inv()
            val notMask = startedMask.inv()
            val mixed = (notCache or selector).inv() or (notCache or notMask).inv() or (notMask or selector).inv()
            val notSelector = selector.inv()
            val route = ((notSelector or notMask).inv() or (cache or notMask).inv()) * 590 +
                    (mixed * -1180 + (((startedMask or (notSelector or cache)).inv() or mixed) * 590 + (cache * 591 + selector * -589)))
            return if (route != 1) writeValue(objArr) else readValue(objArr)
        }
    }
}
