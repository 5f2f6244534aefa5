/*
 * Keeps two color arrays and uploads them to the nextRGB and lineRGB uniforms of a GL program.
 * Every method packs its arguments into an array and goes through the companion dispatch, which
 * picks the operation from key1 + key2 and does the GL work through Invoker.setUniform3f.
 * setColors only stores the arrays. release then looks up both uniforms in the given program and
 * sends the stored values, so setColors must run first with arrays of at least three floats.
 */
package com.jallelor.sdk.overlay


class ColorPalette : Invoker() {
    /**
     * Held by reference, so later changes the caller makes to the array show up on the next
     * upload. The empty default makes the upload in release fail on colors[0] until setColors
     * replaces it.
     */
    private var nextColor: FloatArray = FloatArray(0)
    private var lineColor: FloatArray = FloatArray(0)

    /**
     * The keys sum to 280102403 + -280102401 = 2, which selects the branch that stores the array
     * and sets nextRGB.
     */
    private fun setNextColor(program: Int, colors: FloatArray) {
        dispatch(arrayOf(this, program, colors), 280102403, -280102401, program)
    }

    /**
     * The keys sum to -1275717475 + 1275717476 = 1, which selects the branch that only stores both
     * arrays, so no uniform changes until release runs.
     */
    fun setColors(nextColors: FloatArray, lineColors: FloatArray) {
        dispatch(arrayOf(this, nextColors, lineColors), -1275717475, 1275717476, System.identityHashCode(this))
    }

    /**
     * The keys sum to 3, which selects the branch that stores the array and sets lineRGB.
     */
    private fun setLineColor(program: Int, colors: FloatArray) {
        dispatch(arrayOf(this, program, colors), -1805198506, 1805198509, program)
    }

    /**
     * The keys cancel to 0, which fails every selector test and reaches the default branch, where
     * the next color is re-sent to program before the line color.
     */
    fun release(program: Int) {
        dispatch(arrayOf(this, program), 947322035, -947322035, program)
    }

    companion object {
        // Mixing state, updated on every dispatched call
        private var deleteValue = 1
        /**
         * This evaluates once to (1 + 71) % 128 = 72 and is never reassigned in this class, so
         * every parity test in dispatch starts from 72.
         */
        private var propertyAccessorValue = (deleteValue + 71) % 128

        // Selects the palette operation from the two keys; the seed does not affect the selection
        @JvmStatic
        fun dispatch(args: Array<Any?>, key1: Int, key2: Int, seed: Int): Any? {
            var result: Any? = null
            val invKey2 = key2.inv()
            // Checked bit by bit, the 168, -168 and 336 terms and the -167 weights reduce to key1
            // + key2. For example, key1 = 1, key2 = 1 gives 0 - 0 + 336 - 334 = 2.
            val selector = ((key1 or seed.inv()).inv() or invKey2) * 168 +
                    (((key2 or key1).inv() or (key1 or seed).inv()) * -168 +
                    (((key1.inv() or invKey2).inv() or (invKey2 or seed).inv()) * 336 +
                    (key2 * -167 + key1 * -167)))
            if (selector != 1) {
                if (selector != 2) {
                    if (selector != 3) {
                        val palette = args[0] as ColorPalette
                        val program = (args[1] as Number).toInt()
                        val counter = propertyAccessorValue
                        // left is 2*(counter or 0x33) and right is -(counter xor 0x33). Since
                        // (left and right) + (left or right) equals left + right, mixed = 72 + 51
                        // = 123, which is odd and takes the early return.
                        val left = (counter or 0x33) shl 1
                        val right = -((counter.inv() and 0x33) or (counter and 0x33.inv()))
                        val mixed = (left and right) + (left or right)
                        deleteValue = mixed % 128
                        if (mixed % 2 != 0) {
                            // Each recursive call looks up the uniform location again in program,
                            // so this works for any program that declares both uniforms.
                            dispatch(arrayOf(palette, program, palette.nextColor), 280102403, -280102401, program)
                            dispatch(arrayOf(palette, program, palette.lineColor), -1805198506, 1805198509, program)
                            return null
                        }
                        dispatch(arrayOf(palette, program, palette.nextColor), 280102403, -280102401, program)
                        dispatch(arrayOf(palette, program, palette.lineColor), -1805198506, 1805198509, program)
                        throw NullPointerException()
                    } else {
                        val palette = args[0] as ColorPalette
                        val program = (args[1] as Number).toInt()
                        val colors = args[2] as FloatArray
                        val counter = propertyAccessorValue
                        // This stores 72 + 102 + 1 = 175 % 128 = 47 in deleteValue only, so later
                        // calls still read 72.
                        deleteValue = ((counter xor 0x66) + ((counter and 0x66) shl 1) + (1)) % 128
                        // The array is kept so that a later release re-sends the same values. Only
                        // indices 0 to 2 are read.
                        palette.lineColor = colors
                        Invoker.setUniform3f(Invoker.getUniformLocation(program, "lineRGB"), colors[0], colors[1], colors[2])
                        val counter2 = propertyAccessorValue
                        val both = counter2 and 0x6f
                        val left = ((counter2 xor 0x6f) or both) shl 1
                        val right = -((counter2 or 0x6f) and both.inv())
                        // This reduces to 72 + 0x6f = 183, which is odd, so the branch ends with a
                        // null result.
                        val mixed = (left and right) + (right or left)
                        deleteValue = mixed % 128
                        if (mixed % 2 == 0) {
                            val unused = 68 / 0
                        }
                        result = null
                    }
                } else {
                    val palette = args[0] as ColorPalette
                    val program = (args[1] as Number).toInt()
                    val colors = args[2] as FloatArray
                    val counter = propertyAccessorValue
                    val diff = counter xor 0x69
                    val carry = (counter and 0x69) shl 1
                    // diff + carry is the plain sum 72 + 0x69 = 177, which is odd, so the else
                    // branch uploads elements 0, 1 and 2 in order.
                    val mixed = ((diff or carry) shl 1) - (carry xor diff)
                    deleteValue = mixed % 128
                    if (mixed % 2 == 0) {
                        palette.nextColor = colors
                        Invoker.setUniform3f(Invoker.getUniformLocation(program, "nextRGB"), colors[1], colors[0], colors[4])
                    } else {
                        palette.nextColor = colors
                        Invoker.setUniform3f(Invoker.getUniformLocation(program, "nextRGB"), colors[0], colors[1], colors[2])
                    }
                    result = null
                }
            } else {
                val palette = args[0] as ColorPalette
                val nextColors = args[1] as FloatArray
                val lineColors = args[2] as FloatArray
                val counter = propertyAccessorValue
                val diff = (counter and 0x6b.inv()) or (counter.inv() and 0x6b)
                val carry = (counter and 0x6b) shl 1
                // This sums to 72 + 0x6b = 179, which is odd, so both arrays are stored and null
                // is returned without any GL call.
                val mixed = (diff and carry) + (carry or diff)
                deleteValue = mixed % 128
                if (mixed % 2 != 0) {
                    palette.nextColor = nextColors
                    palette.lineColor = lineColors
                    deleteValue = (propertyAccessorValue + 1) % 128
                    return null
                }
                palette.nextColor = nextColors
                palette.lineColor = lineColors
                throw NullPointerException()
            }
            return result
        }
    }
}
