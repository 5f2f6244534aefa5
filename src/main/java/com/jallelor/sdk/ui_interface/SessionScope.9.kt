package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.NumberFormatter
import com.jallelor.sdk.core.Payload
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.Dispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine context of the given scope is passed straight to the base class, so work launched
 * here shares that scope's job and dispatcher.
 */
class SessionScope private constructor(
    scope: CoroutineScope,
) : BaseCoroutineScope(scope.coroutineContext, true), Dispatchable {

    /**
     * These counters are shared by every instance and are read and written without
     * synchronization.
     */
    companion object {
        private var coroutineTag = 1

        private var stateSlot = 0
    }

    /**
     * Subclasses are closed to this file, so a when over AbortAction can be exhaustive.
     */
    sealed class AbortAction {

        companion object {
            private var tagSlot = 1

            private var valueSlot = 0
        }

        /**
         * The text is built before the shared counter is updated, and it is returned only when the
         * parity check passes.
         */
        override fun toString(): String {
            val text = "Action [${this.javaClass.simpleName}]"
            val counter = valueSlot
            val doubled = (counter or 0x51) shl 1
            val negated = -(counter xor 0x51)
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            // Reducing modulo 128 keeps the stored counter below 128 for any non-negative result.
            tagSlot = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }
    }

    /**
     * Each payload-carrying Command routes its accessor, equals, hashCode and toString through its
     * companion's dispatch. The key arguments passed at each call site pick the handler, so
     * changing them changes which handler runs.
     */
    sealed class Command {
        class ObjectValue(payload: Payload) : Command() {

            private val storedPayload: Payload = payload

            /**
             * The public getter goes through dispatch rather than reading storedPayload directly.
             * It must keep the key pair that reaches component1, or it will return a different
             * handler's result.
             */
            val payload: Payload
                get() = dispatch(arrayOf<Any?>(this), -321239874, 321239876, System.identityHashCode(this)) as Payload

            companion object {
                private var tagSlot = 1

                private var valueSlot = 0

                // Selects the handler from the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, mask: Int, noise: Int): Any? {
                    val notMask = mask.inv()
                    val notNoise = noise.inv()
                    val selector = ((key or noise).inv() or (key.inv() or notNoise).inv() or (mask or noise).inv()) * 831 +
                        ((notMask or key or noise).inv() * -1662 +
                            (((notMask or notNoise).inv() or (key or mask or noise).inv()) * -831 + (mask * 832 + key * -830)))
                    return when (selector) {
                        1 -> describeContents(args)
                        2 -> component1(args)
                        3 -> equals(args)
                        else -> hashCode(args)
                    }
                }

                @JvmStatic
                private fun describeContents(args: Array<Any?>): Any {
                    val valueArgs = arrayOfNulls<Any>(1)
                    val command = args[0] as ObjectValue
                    // superToString is used because toString itself routes back here, and calling
                    // it would recurse.
                    val builder = StringBuilder().append(command.superToString()).append(' ')
                    valueArgs[0] = command.storedPayload
                    val text = builder.append(
                        Dispatcher.dispatch(valueArgs, 297988261, -297988260, System.currentTimeMillis().toInt()) as String
                    ).toString()
                    val counter = tagSlot
                    val next = (((counter xor 0x5b) or (counter and 0x5b)) shl 1) -
                        ((counter.inv() and 0x5b) or (counter and 0x5b.inv()))
                    valueSlot = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                @JvmStatic
                private fun component1(args: Array<Any?>): Any {
                    // The cast fails with ClassCastException if args[0] is not an ObjectValue.
                    val command = args[0] as ObjectValue
                    val next = valueSlot + 69
                    tagSlot = next % 128
                    val parity = next % 2
                    val payload = command.storedPayload
                    if (parity == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return payload
                }

                @JvmStatic
                private fun hashCode(args: Array<Any?>): Any {
                    val command = args[0] as ObjectValue
                    val counter = tagSlot
                    val low = counter and 0xf
                    val doubled = ((counter xor 0xf) or low) shl 1
                    val negated = -((counter or 0xf) and low.inv())
                    val next = ((doubled or negated) shl 1) - (negated xor doubled)
                    valueSlot = next % 128
                    val parity = next % 2
                    // The hash depends only on the payload, matching equals, which compares
                    // payloads.
                    val hashCode = command.storedPayload.hashCode()
                    if (parity != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    val counter2 = tagSlot
                    val next2 = (counter2 and 0x4b) + (counter2 or 0x4b)
                    valueSlot = next2 % 128
                    if (next2 % 2 != 0) {
                        throw NullPointerException()
                    }
                    return hashCode
                }

                @JvmStatic
                private fun equals(args: Array<Any?>): Any {
                    val command = args[0] as ObjectValue
                    // The args array passed to equals carries the other object as its second
                    // element, so it must hold two entries.
                    val other = args[1]
                    val counter = valueSlot
                    val next = (counter xor 5) + ((counter and 5) shl 1)
                    val reduced = next % 128
                    tagSlot = reduced
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    // The identity check comes before the type check, so an object always equals
                    // itself without comparing payloads.
                    if (command === other) {
                        valueSlot = ((((reduced xor 0x11) or (reduced and 0x11)) shl 1) - ((-((reduced and 0x11.inv()) or (reduced.inv() and 0x11))).inv()) - (1)) % 128
                        return true
                    }
                    // Any non-ObjectValue, including null, is unequal.
                    if (other is ObjectValue) {
                        // Payloads are compared with ==, which calls Payload.equals and is
                        // null-safe.
                        if (command.storedPayload != other.storedPayload) {
                            val next2 = valueSlot + 85
                            tagSlot = next2 % 128
                            if (next2 % 2 == 0) {
                                throw NullPointerException()
                            }
                            return false
                        }
                        val counter2 = tagSlot
                        valueSlot = ((((counter2 xor 0x29) or (counter2 and 0x29)) shl 1) -
                            ((counter2.inv() and 0x29) or (counter2 and 0x29.inv()))) % 128
                        return true
                    }
                    valueSlot = ((reduced xor 1) + ((reduced and 1) shl 1)) % 128
                    val mixed = (reduced and 0x23.inv()) or (reduced.inv() and 0x23)
                    val carry = -(-((reduced and 0x23) shl 1))
                    valueSlot = ((mixed xor carry) + ((mixed and carry) shl 1)) % 128
                    return false
                }
            }

            /**
             * This exposes Any.toString, the class name plus identity hash, to the companion
             * without going through the overridden toString.
             */
            private fun superToString(): String {
                return super.toString()
            }

            /**
             * equals and hashCode must keep resolving to handlers that use the same field, or
             * hash-based collections break.
             */
            override fun equals(other: Any?): Boolean {
                val args = arrayOf<Any?>(this, other)
                return dispatch(args, 784388416, -784388413, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                val args = arrayOf<Any?>(this)
                return dispatch(args, -83256859, 83256859, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                val args = arrayOf<Any?>(this)
                return dispatch(args, 1690032630, -1690032629, System.identityHashCode(this)) as String
            }
        }

        /**
         * This carries a single Double. Equality uses primitive ==, so NaN never equals itself
         * except by identity, and 0.0 equals -0.0.
         */
        class DoubleValue(value: Double) : Command() {

            private val storedValue: Double = value

            val value: Double
                get() = dispatch(arrayOf<Any?>(this), 561744513, -561744510, System.identityHashCode(this)) as Double

            companion object {

                private var tagSlot = 1
                private var valueSlot = 0

                // Selects the handler from the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, mask: Int, noise: Int): Any? {
                    val notKey = key.inv()
                    val notMask = mask.inv()
                    val either = notKey or notMask
                    val selector = (either or noise).inv() * 345 +
                        (((key or notMask).inv() or (notKey or noise.inv()).inv()) * 345 +
                            ((either.inv() or (notKey or noise).inv()) * 345 + (mask * -344 + key * -344)))
                    // Selector 3 is the value getter, handled inline. It returns storedValue after
                    // updating both counters.
                    return when (selector) {
                        1 -> equals(args)
                        2 -> describeContents(args)
                        3 -> {
                            val command = args[0] as DoubleValue
                            val counter = tagSlot
                            val z = ((counter and 0x50) + (counter or 0x50) + (1)) % 128
                            valueSlot = z
                            val value = command.storedValue
                            val doubled = ((z xor 0x43) or (z and 0x43)) shl 1
                            val negated = -((z and 0x43.inv()) or (z.inv() and 0x43))
                            tagSlot = ((doubled and negated) + (doubled or negated)) % 128
                            value
                        }
                        else -> hashCode(args)
                    }
                }

                @JvmStatic
                private fun hashCode(args: Array<Any?>): Any {
                    val command = args[0] as DoubleValue
                    val counter = valueSlot
                    val next = (counter xor 0x61) + ((counter and 0x61) shl 1)
                    tagSlot = next % 128
                    if (next % 2 == 0) {
                        // This is java.lang.Double.hashCode, which hashes the bit pattern. So 0.0
                        // and -0.0 hash differently even though equals treats them as equal.
                        java.lang.Double.hashCode(command.storedValue)
                        throw NullPointerException()
                    }
                    return java.lang.Double.hashCode(command.storedValue)
                }

                @JvmStatic
                private fun describeContents(args: Array<Any?>): Any {
                    val valueArgs = arrayOfNulls<Any>(1)
                    val command = args[0] as DoubleValue
                    val builder = StringBuilder().append(command.superToString()).append(' ')
                    valueArgs[0] = command.storedValue
                    val text = builder.append(
                        NumberFormatter.dispatch(valueArgs, -1399197756, 1399197757, System.currentTimeMillis().toInt()) as String
                    ).toString()
                    val counter = valueSlot
                    val shared = counter and 0x29
                    val next = ((counter or 0x29) and shared.inv()) + (shared shl 1)
                    tagSlot = next % 128
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                @JvmStatic
                private fun equals(args: Array<Any?>): Any {
                    val command = args[0] as DoubleValue
                    val other = args[1]
                    val counter = valueSlot
                    val low = counter and 0xd
                    val high = -(-((counter xor 0xd) or low))
                    val next = (low and high) + (high or low)
                    var reduced = next % 128
                    tagSlot = reduced
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    // The identity check runs first, so the same instance is equal even when its
                    // value is NaN.
                    if (command === other) {
                        reduced += 89
                        valueSlot = reduced % 128
                        if (reduced % 2 != 0) {
                            throw NullPointerException()
                        }
                        return true
                    }
                    if (other is DoubleValue) {
                        // This is a primitive double comparison, not Double.equals.
                        if (command.storedValue == other.storedValue) {
                            val counter2 = valueSlot
                            tagSlot = ((counter2 xor 0xe) + ((counter2 and 0xe) shl 1) + (1)) % 128
                            return true
                        }
                        val counter2 = tagSlot
                        val shared = counter2 and 0x25
                        val mixed = (counter2 or 0x25) and shared.inv()
                        val carry = shared shl 1
                        val next2 = ((mixed xor carry) + ((mixed and carry) shl 1)) % 128
                        valueSlot = next2
                        tagSlot = (((next2 and 0x49.inv()) or (next2.inv() and 0x49)) - (((next2 and 0x49) shl 1).inv()) - (1)) % 128
                        return false
                    }
                    // This path is reached when other is null or not a DoubleValue.
                    val z = ((reduced and 0x2a) + (reduced or 0x2a) + (1)) % 128
                    valueSlot = z
                    val low2 = z and 5
                    val high2 = -(-((z xor 5) or low2))
                    val next3 = (low2 xor high2) + ((high2 and low2) shl 1)
                    tagSlot = next3 % 128
                    if (next3 % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return false
                }
            }

            private fun superToString(): String {
                return super.toString()
            }

            override fun equals(other: Any?): Boolean {
                val args = arrayOf<Any?>(this, other)
                return dispatch(args, 1142281345, -1142281344, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                val args = arrayOf<Any?>(this)
                return dispatch(args, 225499938, -225499938, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                val args = arrayOf<Any?>(this)
                return dispatch(args, -1241849188, 1241849190, System.identityHashCode(this)) as String
            }
        }

        /**
         * This is a singleton, so equality and hashing are those of Any, which is identity.
         */
        object NullValue : Command() {
            private var tagSlot = 1
            private var valueSlot = 0

            /**
             * This runs once when the object is first initialized, and it seeds valueSlot from
             * tagSlot.
             */
            init {
                val counter = tagSlot
                val shared = counter and 0x53
                valueSlot = ((shared) - (((counter xor 0x53) or shared).inv()) - (1)) % 128
            }
        }
    }
}
