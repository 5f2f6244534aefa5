/*
 * Holds an integer code with an optional integer tag and gives the pair value semantics: two pairs
 * are equal when both code and tag match, and the hash combines the two. Both property getters,
 * equals and hashCode send their arguments through the companion's dispatch, which picks an
 * implementation from its key arguments, while toString builds its text directly. Every path also
 * updates two counters in the companion that all instances share.
 */
package com.jallelor.sdk.crop


/**
 * tagValue may be null; equality and hashing treat null as its own tag value, which matches only
 * another null.
 */
class IntTagPair(private val codeValue: Int, private val tagValue: Int?) {
    /**
     * Each getter and override passes its receiver (for equals, the argument as well), two
     * constants and the identity hash; the cast must match the type that the selected branch
     * returns.
     */
    val code: Int get() = dispatch(arrayOf(this), 282281211, -282281210, System.identityHashCode(this)) as Int
    val tag: Int? get() = dispatch(arrayOf(this), -1951615204, 1951615207, System.identityHashCode(this)) as Int?
    override fun equals(other: Any?): Boolean {
        return dispatch(arrayOf(this, other), 1854419571, -1854419571, System.identityHashCode(this)) as Boolean
    }
    override fun hashCode(): Int {
        return dispatch(arrayOf(this), 852130995, -852130993, System.identityHashCode(this)) as Int
    }
    override fun toString(): String {
        // Concatenation prints a null tag as the text null, so IntTagPair(7, null) gives
        // extends(do=7, int=null).
        val text = "extends(do=" + codeValue + ", int=" + tagValue + ')'
        val state = lastValue
        val shared = state and 0x2d
        val next = shared + ((state xor 0x2d) or shared)
        rotation = next % 128
        if (next % 2 == 0) {
            val trap = 58 / 0
        }
        return text
    }
    companion object {
        // Counters mixed on every call; some parities end in a thrown exception.
        private var rotation: Int
        /**
         * rotation and lastValue live in the companion, so every instance reads and writes the
         * same pair; each update is reduced with % 128.
         */
        private var lastValue: Int
        init {
            rotation = 1
            lastValue = 0
        }

        private fun codeImpl(params: Array<Any?>): Any? {
            val pair = params[0] as IntTagPair
            val state = rotation
            val xored = state xor 0x5d
            val doubled = -(-((state and 0x5d) shl 1))
            lastValue = ((xored and doubled) + (xored or doubled)) % 128
            // The returned code is the stored field unchanged; the counter updates around it do
            // not affect the result.
            val code = pair.codeValue
            val orPart = ((state xor 0x41) or (state and 0x41)) shl 1
            val xorPart = -((state.inv() and 0x41) or (state and 0x41.inv()))
            // The xor plus shifted-and sum is ordinary addition, and orPart plus xorPart equals
            // state + 0x41, so lastValue becomes (rotation + 0x41) % 128.
            val sum = (orPart xor xorPart) + ((xorPart and orPart) shl 1)
            lastValue = sum % 128
            if (sum % 2 != 0) {
                val trap = 41 / 0
                return code
            }
            return code
        }

        private fun equalsImpl(params: Array<Any?>): Any? {
            val pair = params[0] as IntTagPair
            val other = params[1]
            val state = lastValue
            val orPart = ((state xor 0x3b) or (state and 0x3b)) shl 1
            val xorPart = -((state.inv() and 0x3b) or (state and 0x3b.inv()))
            // By the same identity, counter is (lastValue + 0x3b) % 128; for example, lastValue 5
            // gives 64.
            var counter = ((orPart xor xorPart) + ((xorPart and orPart) shl 1)) % 128
            rotation = counter
            // A pair given the same reference is equal before any field is read.
            if (pair === other) {
                val shared = counter and 0x79
                lastValue = (shared + ((counter xor 0x79) or shared)) % 128
                return true
            }
            // Null and non-IntTagPair arguments are handled here, before the smart cast below lets
            // the private fields of other be read.
            if (other !is IntTagPair) {
                val shared = counter and 0x27
                val next = (shared.inv() and (counter or 0x27)) + (shared shl 1)
                lastValue = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return false
            }
            // Codes are compared first; a mismatch returns false without looking at the tags.
            if (pair.codeValue != other.codeValue) {
                counter += 69
                lastValue = counter % 128
                return false
            }
            // Tags are compared with ==, so two null tags match and a null tag never matches a
            // number.
            if (pair.tagValue == other.tagValue) {
                val current = rotation
                val shared = current and 0x17
                val shifted = ((current xor 0x17) or shared) shl 1
                val negated = -((current or 0x17) and shared.inv())
                val next = ((shifted or negated) shl 1) - (negated xor shifted)
                lastValue = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return true
            }
            val current = lastValue
            val added = (current xor 0xc) + ((current and 0xc) shl 1)
            val next = added.inv() + (added shl 1)
            rotation = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }

        // Picks the operation from the three keys: 1 code, 2 hash code, 3 tag, otherwise equality.
        @JvmStatic
        fun dispatch(params: Array<Any?>, left: Int, right: Int, identity: Int): Any? {
            var raw: Any?
            val notRight = right.inv()
            val notIdentity = identity.inv()
            // operation depends on left, right and identity; the when below runs the branch whose
            // value it matches, and any value other than 1, 2 or 3 runs equalsImpl.
            val operation = ((left or right).inv() or (identity or notRight).inv()) * 49 +
                    (((left.inv() or notIdentity).inv() or notRight or (left or identity).inv()) * -49 +
                            (((notRight or notIdentity).inv() or (notRight or left).inv()) * 98 + (right * -97 + left * 50)))
            when (operation) {
                1 -> {
                    raw = codeImpl(params)
                }
                2 -> {
                    val pair = params[0] as IntTagPair
                    val current = lastValue
                    val low = current and 7
                    val high = (current xor 7) or low
                    rotation = (((low or high) shl 1) - (high xor low)) % 128
                    // Int.hashCode() is the value itself, so base is 31 times the code.
                    val base = pair.codeValue.hashCode() * 31
                    var tagHash = 0
                    val tag = pair.tagValue
                    if (tag == null) {
                        val state = rotation
                        val next = ((state xor 9) - ((-(-((state and 9) shl 1))).inv()) - 1) % 128
                        lastValue = next
                        rotation = ((next xor 0x43) + ((next and 0x43) shl 1)) % 128
                    } else {
                        tagHash = tag.hashCode()
                        val state = lastValue
                        val shared = state and 0x4f
                        val diff = (state or 0x4f) and shared.inv()
                        val carry = -(-(shared shl 1))
                        rotation = (((diff or carry) shl 1) - (diff xor carry)) % 128
                    }
                    val incremented = -(tagHash.inv())
                    // Since (a and b) + (a or b) is a + b and inv(x) is -x - 1, incremented is
                    // tagHash + 1 and combined reduces to base + tagHash; code 2 with tag 5 hashes
                    // to 67, and a null tag contributes 0, giving 62.
                    val combined = -2 - ((base and incremented) + (incremented or base)).inv()
                    rotation = (lastValue + 75) % 128
                    raw = combined
                }
                3 -> {
                    val pair = params[0] as IntTagPair
                    val current = lastValue
                    rotation = ((((current xor 0x57) or (current and 0x57)) shl 1) - ((-((current and 0x57.inv()) or (current.inv() and 0x57))).inv()) - 1) % 128
                    // The tag is returned as stored, null included.
                    raw = pair.tagValue
                    val masked = current and 0xd
                    val mixed = -(-((current xor 0xd) or masked))
                    rotation = (((masked or mixed) shl 1) - (mixed xor masked)) % 128
                }
                else -> {
                    raw = equalsImpl(params)
                }
            }
            // raw holds the result of whichever branch ran; each caller casts it to the type its
            // member returns.
            return raw
        }
    }
}
