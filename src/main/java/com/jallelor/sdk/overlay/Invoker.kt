/*
 * Wraps GLES20 uniform calls behind one static dispatch that chooses the call from key1 + key2 and
 * unpacks the boxed arguments by position. Each setter packs its arguments, passes the location as
 * the seed and returns nothing, while getUniformLocation casts the returned value to Int. Two
 * shared counters are rewritten on every call. actionValue starts odd and unionStorage starts
 * even, and every update keeps that parity, which steers each parity test onto the branch that
 * issues the plain GL call. The GL calls need a current GL context on the calling thread.
 */
package com.jallelor.sdk.overlay

import android.opengl.GLES20
import java.nio.FloatBuffer

abstract class Invoker {
    companion object {
        // Mixing state, updated on every dispatched call
        private var actionValue = 1
        /**
         * Stays even. Each write adds an odd constant to the odd actionValue, and actionValue is
         * always written as an odd constant plus this value. Both counters are non-negative, so %
         * 128 keeps the parity.
         */
        private var unionStorage = 0

        @JvmStatic
        fun setUniform1fv(location: Int, values: FloatArray) {
            // The keys sum to 4, which selects glUniform1fv with values.size as the count, so
            // every element is sent.
            dispatch(arrayOf(location, values), 1337612805, -1337612801, location)
        }

        @JvmStatic
        fun getUniformLocation(program: Int, name: String?): Int {
            // The keys sum to 2. The cast relies on that branch returning the result of
            // glGetUniformLocation, which is -1 when the program has no active uniform by that
            // name.
            return dispatch(arrayOf(program, name), -930019435, 930019437, program) as Int
        }

        @JvmStatic
        fun setUniform4f(location: Int, x: Float, y: Float, z: Float, w: Float) {
            // The keys sum to 0, which matches no numbered case, so the else branch issues
            // glUniform4fv.
            dispatch(arrayOf(location, x, y, z, w), 119638253, -119638253, location)
        }

        @JvmStatic
        fun setUniform3f(location: Int, x: Float, y: Float, z: Float) {
            // The keys sum to 581768726 + -581768721 = 5, which selects glUniform3fv with a count
            // of one vector.
            dispatch(arrayOf(location, x, y, z), 581768726, -581768721, location)
        }

        @JvmStatic
        fun setUniform2f(location: Int, x: Float, y: Float) {
            // The keys sum to 6, which selects glUniform2fv with one vector.
            dispatch(arrayOf(location, x, y), -1912154902, 1912154908, location)
        }

        @JvmStatic
        fun setUniform1f(location: Int, value: Float) {
            // The keys sum to 3, which selects glUniform1f.
            dispatch(arrayOf(location, value), -1759070494, 1759070497, location)
        }

        @JvmStatic
        fun setUniform1i(location: Int, value: Int) {
            // The keys sum to 1, which selects glUniform1i.
            dispatch(arrayOf(location, value), 1002105964, -1002105963, location)
        }

        // Selects the uniform operation from the two keys; the seed does not affect the selection
        @JvmStatic
        fun dispatch(args: Array<Any?>, key1: Int, key2: Int, seed: Int): Any? {
            val invKey2 = key2.inv()
            val invSeed = seed.inv()
            var result: Any? = null
            // In all eight bit cases the 406, -406 and -406 terms with the 407 and -405 weights
            // leave key1 + key2. For example, a key1 bit of 1 with key2 and seed bits of 0 gives
            // 406 - 405 = 1.
            when (((key1.inv() or seed).inv() or (key2 or invSeed).inv()) * 406
                    + ((invKey2 or invSeed or key1).inv() * -406
                    + (((invKey2 or seed).inv() or (invSeed or key1 or key2).inv()) * -406
                    + (key2 * 407 + key1 * -405)))) {
                1 -> {
                    val location = (args[0] as Number).toInt()
                    val value = (args[1] as Number).toInt()
                    val counter = actionValue
                    // This simplifies to actionValue + 0x4b, which is even because actionValue is
                    // odd, so the else branch makes the single glUniform1i call.
                    val mixed = (((counter xor 0x4b) or (counter and 0x4b)) shl 1) -
                            ((counter.inv() and 0x4b) or (counter and 0x4b.inv()))
                    unionStorage = mixed % 128
                    if (mixed % 2 != 0) {
                        GLES20.glUniform1i(location, value)
                        val unused = 39 / 0
                    } else {
                        GLES20.glUniform1i(location, value)
                    }
                    val counter2 = actionValue
                    // -2 - ~x equals x - 1, and x here is actionValue + 0x16, so this stores
                    // actionValue + 21, an even value.
                    unionStorage = (-2 - (((counter2 or 0x16) shl 1) - (counter2 xor 0x16)).inv()) % 128
                }
                2 -> {
                    val program = (args[0] as Number).toInt()
                    val name = args[1] as String?
                    val counter = unionStorage
                    // unionStorage + 0x35 is odd because unionStorage is even, so the even check
                    // is skipped and actionValue becomes odd.
                    val mixed = (counter xor 0x35) + ((counter and 0x35) shl 1)
                    actionValue = mixed % 128
                    if (mixed % 2 == 0) {
                        GLES20.glGetUniformLocation(program, name)
                        throw NullPointerException()
                    }
                    val location = GLES20.glGetUniformLocation(program, name)
                    val counter2 = actionValue
                    // (a and k) + (a or k) equals a + k, so this is actionValue + 0x73, which is
                    // even. The location is then returned as the result.
                    val mixed2 = (counter2 and 0x73) + (counter2 or 0x73)
                    unionStorage = mixed2 % 128
                    if (mixed2 % 2 != 0) {
                        throw NullPointerException()
                    }
                    result = location
                }
                3 -> {
                    val location = (args[0] as Number).toInt()
                    val value = (args[1] as Number).toFloat()
                    val counter = actionValue
                    val left = ((counter xor 0x31) or (counter and 0x31)) shl 1
                    val right = -((counter.inv() and 0x31) or (counter and 0x31.inv()))
                    // This stores actionValue + 0x31, which is even. Adding 39 then gives an odd
                    // actionValue for the next call.
                    unionStorage = (((left or right) shl 1) - (right xor left)) % 128
                    GLES20.glUniform1f(location, value)
                    val next = unionStorage + 39
                    actionValue = next % 128
                    if (next % 2 == 0) {
                        val unused = 41 / 0
                    }
                }
                4 -> {
                    val location = (args[0] as Number).toInt()
                    val values = args[1] as FloatArray
                    val counter = actionValue
                    // 2*(c or k) - (c xor k) equals c + k, so this stores actionValue + 0x34 - 1.
                    // After the upload it stores actionValue + 0x2b. Both values are even.
                    unionStorage = (((counter or 0x34) shl 1) - (counter xor 0x34) - (1)) % 128
                    GLES20.glUniform1fv(location, values.size, FloatBuffer.wrap(values))
                    val counter2 = actionValue
                    val left = (counter2 or 0x2b) shl 1
                    val right = -((counter2.inv() and 0x2b) or (counter2 and 0x2b.inv()))
                    unionStorage = (((left or right) shl 1) - (right xor left)) % 128
                }
                5 -> {
                    val location = (args[0] as Number).toInt()
                    val x = (args[1] as Number).toFloat()
                    val y = (args[2] as Number).toFloat()
                    val z = (args[3] as Number).toFloat()
                    val counter = unionStorage
                    // With unionStorage even, mixed is odd, so the else branch packs x, y, z in
                    // order.
                    val mixed = (counter xor 0x5f) + ((counter and 0x5f) shl 1)
                    actionValue = mixed % 128
                    val fillBuffer: FloatBuffer
                    if (mixed % 2 == 0) {
                        val values = FloatArray(3)
                        values[1] = x
                        values[0] = y
                        values[3] = z
                        fillBuffer = FloatBuffer.wrap(values)
                    } else {
                        fillBuffer = FloatBuffer.wrap(floatArrayOf(x, y, z))
                    }
                    GLES20.glUniform3fv(location, 1, fillBuffer)
                    val counter2 = actionValue
                    val left = (counter2 or 0x15) shl 1
                    val right = -(counter2 xor 0x15)
                    // left + right here is actionValue + 0x15, which is even, so this step only
                    // stores the new unionStorage.
                    val mixed2 = (left and right) + (right or left)
                    unionStorage = mixed2 % 128
                    if (mixed2 % 2 != 0) {
                        val unused = 64 / 0
                    }
                }
                6 -> {
                    val location = (args[0] as Number).toInt()
                    val x = (args[1] as Number).toFloat()
                    val y = (args[2] as Number).toFloat()
                    val counter = unionStorage
                    val left = ((counter xor 0x71) or (counter and 0x71)) shl 1
                    val right = -((counter.inv() and 0x71) or (counter and 0x71.inv()))
                    // This gives unionStorage + 0x71 (odd), and the line after the upload gives
                    // actionValue + 0x63 (even), so both parities hold.
                    actionValue = ((left xor right) + ((right and left) shl 1)) % 128
                    val buffer = FloatBuffer.wrap(floatArrayOf(x, y))
                    GLES20.glUniform2fv(location, 1, buffer)
                    val counter2 = actionValue
                    unionStorage = ((counter2 and 0x63) + (counter2 or 0x63)) % 128
                }
                else -> {
                    val location = (args[0] as Number).toInt()
                    val x = (args[1] as Number).toFloat()
                    val y = (args[2] as Number).toFloat()
                    val z = (args[3] as Number).toFloat()
                    val w = (args[4] as Number).toFloat()
                    val counter = actionValue
                    val diff = counter xor 0x1b
                    val left = ((counter and 0x1b) or diff) shl 1
                    val right = -diff
                    // This equals actionValue + 0x1b, which is even when actionValue is odd, so
                    // the else branch sends x, y, z, w in order.
                    val mixed = (left and right) + (left or right)
                    unionStorage = mixed % 128
                    val buffer: FloatBuffer
                    if (mixed % 2 != 0) {
                        val values = FloatArray(3)
                        values[0] = x
                        values[1] = y
                        values[4] = z
                        values[3] = w
                        buffer = FloatBuffer.wrap(values)
                    } else {
                        buffer = FloatBuffer.wrap(floatArrayOf(x, y, z, w))
                    }
                    GLES20.glUniform4fv(location, 1, buffer)
                }
            }
            // The result is null for every setter. Only the getUniformLocation branch assigns it.
            return result
        }
    }
}
