/*
 * Derives two ring radii from a view size and uploads them as the "innerRadius" and "outerRadius"
 * float uniforms of a shader program. measure and update both route through the static dispatch,
 * whose branch is chosen from integer keys. The branch that reads args[2] expects the
 * three-element array that measure builds. The radii live in public @JvmField fields, so other
 * code may also set them directly between calls. Until measure runs, update uploads 1.0 for both.
 */
package com.jallelor.sdk.overlay


class RingShape : UniformSetter() {
    companion object {
        // Internal counters mixed on every call; some values make a call throw.
        private var stateCounter: kotlin.Int = 0

        private var stateIndex: kotlin.Int = 1

        init {
            val i = stateCounter
            val i1 = i and 0x4f
            val i2 = -(-((i xor 0x4f) or i1))
            val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
            stateIndex = i3 % 128
            if (i3 % 2 == 0) {
                val unused = 54 / 0
            }
        }

        // Routes to the size branch or the uniform branch depending on the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, dispatchKey: Int, nil1: Int, nil2: Int): Any? {
            val c1: Int = (dispatchKey.inv() or nil1).inv()
            val c2: Int = nil1.inv()
            val c3: Int = (dispatchKey or c2).inv()
            return when {
                ((c3 or ((c2 or nil2.inv()).inv() or c1)) * 262 + (c3 * -786 + ((c1 or c3 or (c2 or nil2).inv()) * 262 + (nil1 * 263 + dispatchKey * -523)))) != 1 -> {
                    val self: RingShape = args[0] as RingShape
                    val i: Int = (args[1] as kotlin.Number).toInt()
                    val height: Int = (args[2] as kotlin.Number).toInt()
                    val index = stateIndex
                    stateCounter = ((index and 0x56) + (index or 0x56) + (1)) % 128
                    // An Int divided by a Float gives a Float: a width of 300 yields 300 / 0.75 =
                    // 400, then / 2 = 200.
                    self.innerRadius = i / 0.75f / 2.0f
                    // Squaring half of each side makes the outer radius the half-diagonal, so
                    // width 300 and height 400 give sqrt(150² + 200²) = 250. Negative sizes give
                    // the same result as positive ones, and zero sizes give zero.
                    val pow1 = java.lang.Math.pow((i / 2.0f).toDouble(), 2.0)
                    val pow2 = java.lang.Math.pow((height / 2.0f).toDouble(), 2.0)
                    self.outerRadius = kotlin.math.sqrt(pow2 + pow1).toFloat()
                    val counter = stateCounter
                    val next = (((counter xor 0x27) or (counter and 0x27)) shl 1) - ((counter.inv() and 0x27) or (counter and 0x27.inv()))
                    stateIndex = next % 128
                    if (next % 2 == 0) {
                        val unused = 33 / 0
                    }
                    null
                }
                else -> {
                    val self: RingShape = args[0] as RingShape
                    val program: Int = (args[1] as kotlin.Number).toInt()
                    val counter = stateCounter
                    val mixed = counter xor 0x79
                    val carry = -(-((counter and 0x79) shl 1))
                    val next = (mixed xor carry) + ((carry and mixed) shl 1)
                    stateIndex = next % 128
                    if (next % 2 == 0) {
                        // Both radii are written on each call, inner first, from this instance's
                        // fields.
                        UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "innerRadius"), self.innerRadius)
                        UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "outerRadius"), self.outerRadius)
                        null!!
                    } else {
                        UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "innerRadius"), self.innerRadius)
                        UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "outerRadius"), self.outerRadius)
                        null
                    }
                }
            }
        }

    }
    
    /**
     * Public and exposed as a plain Java field, so writes from outside bypass dispatch and the
     * shared counters.
     */
    @JvmField
    var innerRadius: kotlin.Float = 1.0f.toFloat()

    @JvmField
    var outerRadius: kotlin.Float = 1.0f.toFloat()



    /**
     * Only the width is repeated as the last key; the height reaches dispatch only through the
     * array.
     */
    fun measure(width: Int, height: Int) { dispatch(arrayOf(this as Any?, width, height), 454541740, -454541740, width) }

    fun update(program: Int) { dispatch(arrayOf(this as Any?, program), 252820768, -252820767, program) }

}
