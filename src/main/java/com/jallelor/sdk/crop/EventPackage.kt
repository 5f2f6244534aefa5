/*
 * Defines the event and state values the crop screen passes around, as one sealed hierarchy split
 * into State, Phase, EventHost, AnimationSpec, Progress and Overlay. Many subtypes are plain value
 * holders or singleton markers. CancelledState, HeaderVisibilityState and ReadyState send their
 * accessors and equals and hashCode calls through a static dispatch in their companion, which
 * picks a handler from the sum of two Int keys given by the caller. Those handlers also advance
 * two counters held in the companion, so the counters carry over between calls on any instance,
 * wrapped to 0..127 by % 128. The singleton objects run similar counter arithmetic once, in their
 * init blocks.
 */
package com.jallelor.sdk.crop

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.preview.CameraPreviewHelper

/**
 * Sealed, so a when over its subclasses needs no else branch. EventHost has three singleton
 * objects and two classes; every member of the two classes runs through its companion's dispatch.
 */
sealed class EventPackage {

    /**
     * Screen states. SetHovalEndColor gets value equality generated by Kotlin, while
     * CancelledState gets its equality from its dispatcher, so both compare by value but through
     * different code.
     */
    sealed class State : EventPackage() {

        /**
         * Seven optional values, all defaulting to null, so CancelledState() with no arguments is
         * a valid empty state. The fields are private, and callers read them only through the
         * read* methods below, each sending the instance to dispatch with a fixed key pair.
         */
        class CancelledState(
            private val enabled: Boolean? = null,
            private val count: Int? = null,
            private val extension: IntTagPair? = null,
            private val height: Int? = null,
            private val byteValue: Int? = null,
            private val duration: Int? = null,
            private val timestamp: Long? = null,
        ) : State() {

            /**
             * Key sums select the field. readStartColor (1) returns height, readEndColor (0, the
             * else branch) returns byteValue, readCount (3) count, readExtension (6) extension,
             * readEnabled (7) enabled, readTimestamp (5) timestamp and readKey (4) duration. For
             * example 1968918095 + (-1968918094) = 1, so dispatch takes getStartColor. Changing
             * either key of a pair changes which field comes back.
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
                // The keys sum to 8, which reaches checkEquals; other travels in args[1], so the
                // handler compares this instance with it field by field.
                return dispatch(arrayOf(this, other), -1919199414, 1919199422, System.identityHashCode(this)) as Boolean
            }

            final override fun hashCode(): Int {
                // The keys sum to 2, selecting computeHash; equals compares the same seven fields,
                // so equal instances get equal hashes.
                return dispatch(arrayOf(this), -558682646, 558682648, System.identityHashCode(this)) as Int
            }

            final override fun toString(): String {
                // Builds the text from the raw fields without dispatch, under these labels rather
                // than the reader names; a default instance prints every field as null.
                val text = "do(for=$enabled, else=$count, if=$extension, new=$height, byte=$byteValue, int=$duration, do=$timestamp)"
                // Also moves guardState to mixState + 73, wrapped to 0..127; with mixState still
                // at its start value 0, this gives 73.
                guardState = (mixState + 0x49) % 128
                return text
            }

            /**
             * Holds the dispatcher and handlers shared by all CancelledState instances, along with
             * the two counters every instance updates.
             */
            companion object {
                // Rolling state values advanced on each call; some values make a call throw.
                private var guardState = 1
                private var mixState = 0

                // Selects the handler by the sum of the two keys; the hash does not affect the choice.
                @JvmStatic
                fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
                    // The sum is ordinary Int addition, so the large keys cancel: -1919199414 +
                    // 1919199422 gives 8 and routes to checkEquals. Any sum outside 1..8,
                    // including 0, falls to getEndColor instead of failing.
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

                // Field readers the dispatcher routes to; each takes the instance as args[0].
                private fun getStartColor(args: Array<Any?>): Any? = (args[0] as CancelledState).height

                private fun getEndColor(args: Array<Any?>): Any? = (args[0] as CancelledState).byteValue

                private fun getCount(args: Array<Any?>): Any? = (args[0] as CancelledState).count

                private fun getKey(args: Array<Any?>): Any? = (args[0] as CancelledState).duration

                private fun getTimestamp(args: Array<Any?>): Any? = (args[0] as CancelledState).timestamp

                private fun getExtension(args: Array<Any?>): Any? = (args[0] as CancelledState).extension

                private fun getEnabled(args: Array<Any?>): Any? = (args[0] as CancelledState).enabled

                // The usual 31-based hash over the seven fields in declaration order; null counts 0.
                private fun computeHash(args: Array<Any?>): Any? {
                    // Fields are hashed in declaration order, so swapping two field values changes
                    // the result.
                    val self = args[0] as CancelledState
                    // Worked example: with only count = 2 set, the fold runs 0, 0, 2, 62, 1922,
                    // 59582, 1847042, 57258302, which is 2 × 31^5. Larger values wrap on Int
                    // overflow.
                    return listOf<Any?>(self.enabled, self.count, self.extension, self.height, self.byteValue,
                        self.duration, self.timestamp).fold(0) { hash, field -> hash * 31 + (field?.hashCode() ?: 0) }
                }

                /**
                 * Compares in a fixed order: identity, type, enabled, count, extension, then
                 * height, byteValue, duration and timestamp. It returns on the first difference
                 * and moves the shared counters along the way.
                 */
                private fun checkEquals(args: Array<Any?>): Any? {
                    val self = args[0] as CancelledState
                    val other = args[1]
                    val start = mixState
                    // guardState becomes mixState + 67; from the start value mixState = 0, this is
                    // 67.
                    val shifted = (start + 0x43) % 128
                    guardState = shifted
                    if (self === other) {
                        // Trace for this === other from the start state: 67 + 77 = 144 gives
                        // mixState 16, then 16 + 69 = 85 gives guardState 85. Since 85 is odd, the
                        // call returns true.
                        val next = (shifted + 0x4d) % 128
                        mixState = next
                        val check = next + 0x45
                        guardState = check % 128
                        if (check % 2 == 0) {
                            throw NullPointerException()
                        }
                        return true
                    }
                    if (other !is CancelledState) {
                        // Covers a wrong type and null: guardState is reset from the saved start
                        // value, so 0 + 65 = 65.
                        guardState = (start + 0x41) % 128
                        return false
                    }
                    if (self.enabled != other.enabled) {
                        val current = guardState
                        // The bit expression equals (guardState + 105) % 128, because twice the
                        // or-part minus the xor-part is a sum; guardState 67 gives 172, which
                        // wraps to 44.
                        mixState = (((current or 0x69) shl 1) - ((current xor 0x69) - 1) - 1) % 128
                        return false
                    }
                    if (self.count != other.count) {
                        val current = mixState
                        // Works out to guardState = (mixState + 39) % 128, since subtracting a
                        // value's inverse adds the value plus one. mixState 0 gives 39, and then
                        // mixState becomes 50.
                        guardState = ((current xor 0x27) - (((current and 0x27) shl 1).inv()) - 1) % 128
                        mixState = (guardState + 11) % 128
                        return false
                    }
                    // extension is compared with ==, so IntTagPair's equals decides, and null on
                    // both sides counts as equal.
                    if (self.extension == other.extension) {
                        if (self.height != other.height) {
                            // When height differs, mixState becomes guardState + 85 and guardState
                            // becomes that + 65, both wrapped; from guardState 67 this gives 152 →
                            // 24, then 89.
                            val next = (guardState + 85) % 128
                            mixState = next
                            val check = next + 0x41
                            guardState = check % 128
                            if (check % 2 == 0) {
                                throw NullPointerException()
                            }
                            return false
                        }
                        // When byteValue differs, mixState ends as guardState + 113, wrapped, and
                        // the result is false.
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
                        // timestamp is the last field compared; Long? compares by value, so boxed
                        // copies of one number are equal.
                        if (self.timestamp != other.timestamp) {
                            return false
                        }
                        // All seven fields match: mixState = guardState + 21, so 67 gives 88, and
                        // the result is true.
                        mixState = (guardState + 0x15) % 128
                        return true
                    }
                    // Reached only when extension differs; mixState becomes guardState + 59.
                    mixState = (guardState + 0x3b) % 128
                    return false
                }
            }
        }

        /**
         * A data class, so Kotlin generates equals, hashCode, toString and copy over color.
         */
        data class SetHovalEndColor(
            val color: Int
        ) : State()

        /**
         * A single shared instance with no fields; test for it with is or ===.
         */
        object IdleState : State()

        /** Its one dispatch step (keys summing to 3) reads the overlay kind. */
        class ActiveState(val overlay: CameraPreviewHelper.OverlayListener) : State() {
            /**
             * This dispatch reads none of key, offset or identity and always returns overlay, so
             * any key pair gives the same value.
             */
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? = (args[0] as ActiveState).overlay
            }
        }

        /** Its one dispatch step (keys summing to 3) reads the colour the screen is drawn with. */
        class ErrorState(val color: Int) : State() {
            /**
             * As with ActiveState, the three Int arguments are not read; args[0] must be an
             * ErrorState, or the cast throws ClassCastException.
             */
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? = (args[0] as ErrorState).color
            }
        }

        /** Its one dispatch step (keys summing to 0) reads the oval's end colour. */
        class DoneState(val color: Int) : State() {
            /**
             * Same shape: it returns color for any keys, and an empty args throws
             * ArrayIndexOutOfBoundsException.
             */
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? = (args[0] as DoneState).color
            }
        }
    }

    /**
     * Lifecycle phases. Starting, Running and Stopped run counter arithmetic once, when the object
     * is first used, while Buffer carries nothing.
     */
    sealed class Phase : EventPackage() {

        object Starting : Phase() {
            private var guardState = 1
            private var mixState = 0

            init {
                // The fields are set just above, so this always computes 1 + 69 = 70. mixState
                // becomes 70, and because 70 is even the throw is never reached.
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
                // This always computes 1 + 61 = 62, so mixState is 62 and the even value skips the
                // throw.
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
                // This always gives 0 + 91 = 91, so this object's init cannot throw.
                guardState = (mixState + 0x5b) % 128
            }
        }

        /**
         * A bare marker phase, with no state and no init.
         */
        object Buffer : Phase()
    }

    /**
     * Events sent to the host: four marker objects, HeaderVisibilityState and ReadyState with
     * dispatched members, and three plain payload classes.
     */
    sealed class EventHost : EventPackage() {
        object UnknownState : EventHost() {
            private var seed = 1
            private var cursor = 0

            init {
                // This always computes 1 + 61 = 62: cursor is 62, and the even step skips the
                // throw.
                val step = seed + 61
                cursor = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        object Ignored : EventHost() {
            private var seed = 1
            private var cursor = 0

            init {
                val base = seed
                val low = base xor 0x51
                val high = (base and 0x51) shl 1
                // low and high split 1 + 81 into its xor part and its carry part, so cursor is (1
                // + 81) % 128 = 82.
                cursor = ((low xor high) + ((high and low) shl 1)) % 128
            }
        }

        object EmptyState : EventHost() {
            private var cursor = 0
            private var seed = 1

            init {
                // Reads cursor, which is declared above seed and still 0 here; the expression adds
                // 31, so seed becomes 31.
                val base = cursor
                val low = base xor 0x1f
                val high = -(-((base and 0x1f) shl 1))
                seed = (((low or high) shl 1) - (high xor low)) % 128
            }
        }

        /**
         * A header visibility event whose only value is the constant 4. Each of its four members
         * goes through the companion's dispatch with a key pair whose sum picks the handler.
         */
        class HeaderVisibilityState : EventHost() {
            /**
             * This is fixed at 4 for every instance, so two HeaderVisibilityState objects never
             * differ in visibility.
             */
            private val visibility: Int = 4

            fun headerVisibility(): Int {
                val args = arrayOf<Any?>(this)
                // -562022301 + 562022303 = 2, which selects readVisibility.
                return dispatch(args, -562022301, 562022303, System.identityHashCode(this)) as Int
            }

            override fun equals(other: Any?): Boolean {
                val args = arrayOf<Any?>(this, other)
                // The sum is 3, selecting isEqual, with other passed in args[1].
                return dispatch(args, 1589199907, -1589199904, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                val args = arrayOf<Any?>(this)
                // The sum is 0, so dispatch falls to its else branch, computeHashCode.
                return dispatch(args, -594291715, 594291715, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                val args = arrayOf<Any?>(this)
                // The sum is 1, selecting describe, which yields "GpaHeaderVisible(visibility=4)".
                return dispatch(args, -1350542734, 1350542735, System.identityHashCode(this)) as String
            }

            /**
             * Counters and handlers shared by every HeaderVisibilityState; dispatch is the only
             * public entry point.
             */
            companion object {
                // Counters updated by every member below; some of their states make a call throw.
                private var seed = 1
                private var cursor = 0

                @JvmStatic
                private fun computeHashCode(arguments: Array<Any?>): Any? {
                    val self = arguments[0] as HeaderVisibilityState
                    val base = seed
                    val masked = base and 0x67
                    // Works out to cursor = (seed + 103) % 128, since the xor plus the doubled
                    // and-part is addition; from seed 1 this gives 104.
                    cursor = (((base or 0x67) and masked.inv()) - ((masked shl 1).inv()) - 1) % 128
                    // Int.hashCode returns the value itself, so this is always 4.
                    val hashCode = self.visibility.hashCode()
                    val current = cursor
                    // step = cursor + 25; from 104 this is 129, so seed returns to 1 and the odd
                    // step returns 4.
                    val step = (current xor 0x19) + ((current and 0x19) shl 1)
                    seed = step % 128
                    if (step % 2 == 0) {
                        val trap = 79 / 0
                        return hashCode
                    }
                    return hashCode
                }

                @JvmStatic
                private fun readVisibility(arguments: Array<Any?>): Any? {
                    val self = arguments[0] as HeaderVisibilityState
                    val base = cursor
                    val doubled = ((base xor 5) or (base and 5)) shl 1
                    val negated = -((base.inv() and 5) or (base and 5.inv()))
                    // doubled is 2·(cursor or 5) and negated is −(cursor xor 5), and their
                    // combination is cursor + 5. From cursor 0, seed becomes 5 and the odd step
                    // returns 4.
                    val step = ((doubled or negated) shl 1) - (negated xor doubled)
                    seed = step % 128
                    val parity = step % 2
                    val visibility = self.visibility
                    if (parity == 0) {
                        throw NullPointerException()
                    }
                    return visibility
                }

                @JvmStatic
                private fun describe(arguments: Array<Any?>): Any? {
                    val self = arguments[0] as HeaderVisibilityState
                    // The text is built before the counters move, so it does not depend on them.
                    val text = StringBuilder("GpaHeaderVisible(visibility=").append(self.visibility).append(')').toString()
                    val base = cursor
                    // step = cursor + 75; from cursor 0, seed becomes 75, which is odd.
                    val step = ((base or 0x4b) shl 1) - (base xor 0x4b)
                    seed = step % 128
                    if (step % 2 == 0) {
                        val trap = 74 / 0
                    }
                    return text
                }

                @JvmStatic
                private fun isEqual(arguments: Array<Any?>): Any? {
                    val self = arguments[0] as HeaderVisibilityState
                    val other = arguments[1]
                    val base = seed
                    val doubled = ((base xor 0x25) or (base and 0x25)) shl 1
                    val negated = -((base and 0x25.inv()) or (base.inv() and 0x25))
                    // Same add pattern: step = seed + 37. From seed 1 this is 38, which is even,
                    // so the throw is skipped and cursor becomes 38.
                    val step = ((doubled or negated) shl 1) - (doubled xor negated)
                    var current = step % 128
                    cursor = current
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    if (self === other) {
                        val low = current xor 0x5b
                        val high = (current and 0x5b) shl 1
                        // low and high sum to current + 91, so from 38 seed is 129 % 128 = 1, and
                        // cursor becomes 1 + 77 = 78.
                        val next = ((low and high) + (low or high)) % 128
                        seed = next
                        cursor = ((next xor 0x4d) + ((next and 0x4d) shl 1)) % 128
                        return true
                    }

                    // Covers null too: current + 45 sets seed (38 → 83). cursor becomes seed + 59,
                    // because -2 minus the inverse of x is x − 1; 83 + 59 = 142 → 14.
                    if (other !is HeaderVisibilityState) {
                        current += 45
                        val next = current % 128
                        seed = next
                        cursor = (-2 - ((next and 0x3c) + (next or 0x3c)).inv()) % 128
                        return false
                    }

                    // This cannot be true between two instances, since visibility is always 4, so
                    // any two HeaderVisibilityState objects reach the true paths.
                    if (self.visibility != other.visibility) {
                        cursor = (-2 - ((base and 0x7e) + (base or 0x7e)).inv()) % 128
                        return false
                    }

                    val low = current and 0x6b
                    val high = current or 0x6b
                    // low is contained in high, so next = (current and 107) + (current or 107) =
                    // current + 107. From 38 this is 145, giving seed 17, and the odd value
                    // returns true.
                    val next = (low and high) + (low or high)
                    seed = next % 128
                    if (next % 2 == 0) {
                        val trap = 98 / 0
                        return true
                    }
                    return true
                }

                // Decodes a selector from the key pair and runs the matching member.
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? {
                    val notKey = key.inv()
                    val mixed = notKey or offset
                    val notIdentity = identity.inv()
                    // For every identity the whole expression reduces to key + offset, with
                    // wrapping Int addition; the eight bit combinations of key, offset and
                    // identity each yield the bit sum, so identity never changes the choice.
                    val selector = (notKey or notIdentity) * 754 + (((key or notIdentity or offset).inv() or (mixed or identity).inv()) * -754 + ((mixed.inv() or (notKey or identity).inv() or (offset or identity).inv()) * -754 + (offset * -753 + key * 755)))
                    // Sums map as 1 describe, 2 readVisibility and 3 isEqual; anything else,
                    // including 0, runs computeHashCode.
                    return when (selector) {
                        1 -> describe(args)
                        2 -> readVisibility(args)
                        3 -> isEqual(args)
                        else -> computeHashCode(args)
                    }
                }
            }
        }

        /**
         * A ready-flag event. ready is private and read only through isReady, which, like the
         * other members, goes through dispatch.
         */
        class ReadyState(private val ready: Boolean) : EventHost() {
            fun isReady(): Boolean {
                val args = arrayOf<Any?>(this)
                // The sum is 1, which runs the inline branch in dispatch that returns ready.
                return dispatch(args, -922081016, 922081017, System.identityHashCode(this)) as Boolean
            }

            override fun equals(other: Any?): Boolean {
                val args = arrayOf<Any?>(this, other)
                // The sum is 3, selecting isEqual.
                return dispatch(args, -538313098, 538313101, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                val args = arrayOf<Any?>(this)
                // The sum is 2, selecting computeHashCode.
                return dispatch(args, 965627195, -965627193, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                val args = arrayOf<Any?>(this)
                // The sum is 0, which falls through to describe.
                return dispatch(args, -2065311616, 2065311616, System.identityHashCode(this)) as String
            }

            companion object {
                // Counters updated by every member below; some of their states make a call throw.
                private var seed = 1
                private var cursor = 0

                @JvmStatic
                private fun computeHashCode(arguments: Array<Any?>): Any? {
                    val self = arguments[0] as ReadyState
                    val base = cursor
                    val masked = base and 0x13
                    // Adds 19, so seed = (cursor + 19) % 128. From cursor 0 the step is 19, which
                    // is odd, so the else-if path runs.
                    val step = masked - (-(-((base xor 0x13) or masked))).inv() - 1
                    val current = step % 128
                    seed = current
                    val parity = step % 2
                    // The hash is 1 for true and 0 for false.
                    var ready = if (self.ready) 1 else 0
                    if (parity == 0) {
                        val trap = 95 / 0
                        if (ready != 0) {
                            cursor = ((current and 0x4b) + (current or 0x4b)) % 128
                            ready = 1
                        }
                    } else if (ready != 0) {
                        cursor = ((current and 0x4b) + (current or 0x4b)) % 128
                        ready = 1
                    }
                    // Reduces to cursor = (seed + 31) % 128 and replaces the value set above; from
                    // 19 this gives 50.
                    cursor = ((((current xor 0x1f) or (current and 0x1f)) shl 1) - ((-((current and 0x1f.inv()) or (current.inv() and 0x1f))).inv()) - 1) % 128
                    return ready
                }

                @JvmStatic
                private fun describe(arguments: Array<Any?>): Any? {
                    val self = arguments[0] as ReadyState
                    val text = StringBuilder("GpaStateReady(isReady=").append(self.ready).append(')').toString()
                    val base = seed
                    // step = seed + 21. From seed 1 it is 22, which is even, so text such as
                    // "GpaStateReady(isReady=true)" is returned and cursor is 22.
                    val step = (base xor 0x15) - (-(-((base and 0x15) shl 1))).inv() - 1
                    cursor = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                @JvmStatic
                private fun isEqual(arguments: Array<Any?>): Any? {
                    var result = false
                    val self = arguments[0] as ReadyState
                    val other = arguments[1]
                    var base = seed
                    val masked = base and 0x4b
                    // step = seed + 75, since (b and 75) + (b or 75) = b + 75. Seed 1 gives 76,
                    // which is even, so the comparison goes on.
                    val step = masked + ((base xor 0x4b) or masked)
                    cursor = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    if (self === other) {
                        val widened = base or 0x5d
                        val doubled = widened shl 1
                        val negated = -(widened and (base and 0x5d).inv())
                        // Same-reference case: next = seed + 93. From seed 1 this is 94, which is
                        // even, and true is returned.
                        val next = ((doubled or negated) shl 1) - (negated xor doubled)
                        cursor = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                        return true
                    }

                    if (other is ReadyState) {
                        if (self.ready != other.ready) {
                            // The flags differ: next = seed + 31. From seed 1, cursor is 32, and
                            // the even value returns result, which is still false.
                            val next = (((base xor 0x1f) or (base and 0x1f)) shl 1) - ((base and 0x1f.inv()) or (base.inv() and 0x1f))
                            cursor = next % 128
                            return if (next % 2 != 0) true else result
                        }
                        // Same flag: cursor = seed + 113, so 1 gives 114, and the instances are
                        // equal.
                        base += 113
                        cursor = base % 128
                        return true
                    }

                    // Any other type, null included: next = seed + 109, for example 110; an even
                    // value leaves result false.
                    val next = (((base xor 0x6d) or (base and 0x6d)) shl 1) - ((base and 0x6d.inv()) or (base.inv() and 0x6d))
                    val current = next % 128
                    cursor = current
                    if (next % 2 != 0) {
                        result = true
                    }
                    val low = current and 0x2b
                    val high = (current xor 0x2b) or low
                    // mixed = current + 43; from 110 this is 153, so seed becomes 25 and the odd
                    // value returns result.
                    val mixed = ((low or high) shl 1) - (low xor high)
                    seed = mixed % 128
                    if (mixed % 2 == 0) {
                        throw NullPointerException()
                    }
                    return result
                }

                // Decodes a selector from the key pair and runs the matching member.
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? {
                    val notOffset = offset.inv()
                    val masked = (notOffset or identity).inv()
                    // As in HeaderVisibilityState's dispatch, checking bit by bit over all eight
                    // combinations shows this reduces to key + offset for every identity.
                    val selector = (key or masked) * 245 + (masked * -245 + (((identity.inv() or notOffset).inv() or (notOffset or key).inv()) * -245 + (offset * 246 + key * -244)))
                    return when (selector) {
                        1 -> {
                            val self = args[0] as ReadyState
                            val base = seed
                            // Inline reader for sum 1: cursor first becomes seed + 73, then seed +
                            // 115 replaces it. From seed 1, cursor ends at 116, and ready is
                            // returned.
                            cursor = (((base or 0x49) shl 1) - (base xor 0x49)) % 128
                            val ready = self.ready
                            val low = base xor 0x73
                            val high = -(-((base and 0x73) shl 1))
                            cursor = ((low and high) + (high or low)) % 128
                            ready
                        }
                        2 -> computeHashCode(args)
                        3 -> isEqual(args)
                        else -> describe(args)
                    }
                }
            }
        }

        /**
         * A singleton distinct from Phase.Starting; an is check for one never matches the other.
         */
        object Starting : EventHost()

        /**
         * Carries one Float value, with no range check.
         */
        class FloatEvent(val value: Float) : EventHost()

        class BitmapFrame(val bitmap: Bitmap) : EventHost()

        /** A countdown snapshot for the screen: its title, the time elapsed and its text. */
        class Update(val title: String?, val elapsed: Long, val text: String?) : EventHost()
    }

    /**
     * Animation settings. CropArea, InnerBlurProgress and Capture also offer a companion dispatch
     * that reads a property by key sum.
     */
    sealed class AnimationSpec : EventPackage() {
        object Idle : AnimationSpec()

        /** Dispatch steps (the keys' sum): 3 the crop rect, 1 the frame size, 5 the int value. */
        class CropArea(val rect: Rect, val size: Size, val value: Int) : AnimationSpec() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? {
                    val spec = args[0] as CropArea
                    // Unlike CancelledState's dispatch, an unmatched sum here throws
                    // IllegalArgumentException instead of falling back to a default handler.
                    return when (key + offset) {
                        3 -> spec.rect
                        1 -> spec.size
                        5 -> spec.value
                        else -> throw IllegalArgumentException("unknown step")
                    }
                }
            }
        }

        /** Its one dispatch step (keys summing to 2) reads the progress. */
        class InnerBlurProgress(val progress: Float) : AnimationSpec() {
            companion object {
                /**
                 * Returns progress for any key pair; the keys are not checked.
                 */
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? = (args[0] as InnerBlurProgress).progress
            }
        }

        object DebugOverlay : AnimationSpec()

        object StartEndAnimationSpec : AnimationSpec()

        /** Dispatch steps (the keys' sum): 0 the primary value, 4 the secondary one. */
        class Capture(val primary: Int, val secondary: Int) : AnimationSpec() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, offset: Int, identity: Int): Any? {
                    val spec = args[0] as Capture
                    // Only sums 0 and 4 are accepted: key 1 with offset 3 returns secondary, while
                    // a sum of 2 throws.
                    return when (key + offset) {
                        0 -> spec.primary
                        4 -> spec.secondary
                        else -> throw IllegalArgumentException("unknown step")
                    }
                }
            }
        }
    }

    /**
     * Progress carried as a Float percentage; no bounds are enforced here.
     */
    sealed class Progress : EventPackage() {
        class Percent(val value: Float) : Progress()
    }

    sealed class Overlay : EventPackage() {
        /**
         * Carries a DebugOverlayRects value as given.
         */
        class Rects(val rects: DebugOverlayRects) : Overlay()
    }
}
