package com.jallelor.sdk.crop


sealed class EventPackage {

    sealed class State : EventPackage() {

        class CancelledState(
            private val enabled: Boolean?,
            private val count: Int?,
            private val extension: IntTagPair?,
            private val height: Int?,
            private val byteValue: Int?,
            private val duration: Int?,
            private val timestamp: Long?,
        ) : State() {

            /**
             * The keys sum to 1, which routes to getStartColor. The other readers work the same
             * way: readEndColor sums to 0, readCount to 3, readExtension to 6, readEnabled to 7,
             * readTimestamp to 5 and readKey to 4.
             */
            fun readStartColor(): Int? =
                dispatch(arrayOf(this), 1968918095, -1968918094, System.identityHashCode(this)) as Int?

            fun readEndColor(): Int? =
                dispatch(arrayOf(this), 1924718954, -1924718954, System.identityHashCode(this)) as Int?

            fun readCount(): Int? =
                dispatch(arrayOf(this), 399230622, -399230619, System.identityHashCode(this)) as Int?

            fun readExtension(): IntTagPair? =
                dispatch(arrayOf(this), -141799054, 141799060, System.identityHashCode(this)) as IntTagPair?

            fun readEnabled(): Boolean? =
                dispatch(arrayOf(this), -1141770556, 1141770563, System.identityHashCode(this)) as Boolean?

            fun readTimestamp(): Long? =
                dispatch(arrayOf(this), 699039678, -699039673, System.identityHashCode(this)) as Long?

            fun readKey(): Int? =
                dispatch(arrayOf(this), 1076697072, -1076697068, System.identityHashCode(this)) as Int?

            final override fun equals(other: Any?): Boolean {
                // The keys sum to 8, which routes to checkEquals with both operands in args.
                return dispatch(arrayOf(this, other), -1919199414, 1919199422, System.identityHashCode(this)) as Boolean
            }

            final override fun hashCode(): Int {
                // The keys sum to 2, which routes to computeHash.
                return dispatch(arrayOf(this), -558682646, 558682648, System.identityHashCode(this)) as Int
            }

            final override fun toString(): String {
                // Includes all seven constructor values; a null value prints as "null".
                val text = "do(for=$enabled, else=$count, if=$extension, new=$height, byte=$byteValue, int=$duration, do=$timestamp)"
                guardState = (mixState + 0x49) % 128
                return text
            }

            companion object {
                // Rolling state values advanced on each call; some values make a call throw.
                private var guardState = 1
                private var mixState = 0

                // Selects the handler by the sum of the two keys; the hash does not affect the choice.
                @JvmStatic
                fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
                    // A sum with no branch, such as the 0 from readEndColor, goes to getEndColor
                    // rather than failing.
                    return when (first + second) {
                        1 -> getStartColor(args)
                        2 -> computeHash(args)
                        3 -> getCount(args)
                        4 -> getKey(args)
                        5 -> getTimestamp(args)
                        6 -> getExtension(args)
                        7 -> getEnabled(args)
                        8 -> checkEquals(args)
                        else -> getEndColor(args)
                    }
                }

                /**
                 * Compares fields in declaration order and returns false at the first mismatch.
                 * Two nulls in the same field count as equal, because != on nullable values treats
                 * null == null as true.
                 */
                private fun checkEquals(args: Array<Any?>): Any? {
                    val self = args[0] as CancelledState
                    val other = args[1]
                    val start = mixState
                    val shifted = (start + 0x43) % 128
                    guardState = shifted
                    if (self === other) {
                        val next = (shifted + 0x4d) % 128
                        mixState = next
                        val check = next + 0x45
                        guardState = check % 128
                        if (check % 2 == 0) {
                            throw NullPointerException()
                        }
                        return true
                    }
                    // Anything that is not a CancelledState is unequal, including the other State
                    // and Phase members and null.
                    if (other !is CancelledState) {
                        guardState = (start + 0x41) % 128
                        return false
                    }
                    if (self.enabled != other.enabled) {
                        val current = guardState
                        mixState = (((current or 0x69) shl 1) - ((current xor 0x69) - 1) - 1) % 128
                        return false
                    }
                    if (self.count != other.count) {
                        val current = mixState
                        guardState = ((current xor 0x27) - (((current and 0x27) shl 1).inv()) - 1) % 128
                        mixState = (guardState + 11) % 128
                        return false
                    }
                    // The test is inverted: a matching extension goes on to check the remaining
                    // fields, and a mismatch skips to the false return at the end.
                    if (self.extension == other.extension) {
                        if (self.height != other.height) {
                            val next = (guardState + 85) % 128
                            mixState = next
                            val check = next + 0x41
                            guardState = check % 128
                            if (check % 2 == 0) {
                                throw NullPointerException()
                            }
                            return false
                        }
                        if (self.byteValue != other.byteValue) {
                            val current = guardState
                            mixState = (current + 49) % 128
                            mixState = (current + 0x71) % 128
                            return false
                        }
                        if (self.duration != other.duration) {
                            mixState = (guardState + 0x7d) % 128
                            return false
                        }
                        // timestamp is the last field, so getting past this check means all seven
                        // fields match.
                        if (self.timestamp != other.timestamp) {
                            return false
                        }
                        mixState = (guardState + 0x15) % 128
                        return true
                    }
                    mixState = (guardState + 0x3b) % 128
                    return false
                }
            }
        }
    }

    sealed class Phase : EventPackage() {

        object Starting : Phase() {
            private var guardState = 1
            private var mixState = 0

            init {
                // guardState is still 1 here, so next is 1 + 0x45 = 70, which is even, and
                // mixState becomes 70.
                val next = guardState + 0x45
                mixState = next % 128
                if (next % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
        }

        object Running : Phase() {
            private var guardState = 1
            private var mixState = 0

            init {
                // guardState is still 1 here, so next is 1 + 0x3d = 62, which is even, and
                // mixState becomes 62.
                val next = guardState + 0x3d
                mixState = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        object Stopped : Phase() {
            private var mixState = 0
            private var guardState = 1

            init {
                // mixState is still 0 here, so guardState becomes 0x5b = 91.
                guardState = (mixState + 0x5b) % 128
            }
        }
    }
}
