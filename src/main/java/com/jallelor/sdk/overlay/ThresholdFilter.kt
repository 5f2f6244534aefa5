/*
 * Uploads a fixed "threshold" of 1.0 and a two-float "uWindow" size to a shader program. setWindow
 * stores width and height as floats in a per-instance array, and setThreshold reads that array
 * while setting the uniforms. Both go through the static dispatch, whose branch depends on integer
 * keys. setWindow has to run first, because the array starts empty and the upload branch indexes
 * elements 0 and 1.
 */
package com.jallelor.sdk.overlay

class ThresholdFilter : UniformSetter() {
    companion object {
        // Internal counters mixed on every call; some values make a call throw.
        private var stateCounter: kotlin.Int = 0

        private var stateIndex: kotlin.Int = 1

        init {
            val i = stateCounter
            val i1 = (i and 5.inv()) or (i.inv() and 5)
            val i2 = -(-((i and 5) shl 1))
            val i3 = (i1 and i2) + (i2 or i1)
            stateIndex = i3 % 128
            if (i3 % 2 == 0) null!!
        }

        // Routes to the window branch or the uniform branch depending on the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, dispatchKey: Int, nil1: Int, nil2: Int): Any? {
            val c1 = dispatchKey.inv()
            val c2 = nil1.inv()
            val c3 = (dispatchKey or nil2).inv()
            return when (c3 * 880 + ((nil1 or (c1 or nil2.inv()).inv() or c3) * -880 + (((c2 or nil2).inv() or ((c1 or c2).inv() or (c1 or nil2).inv())) * -880 + (nil1 * 881 + dispatchKey * 881)))) {
                1 -> {
                    val self: ThresholdFilter = args[0] as ThresholdFilter
                    val width = (args[1] as kotlin.Number).toInt()
                    val height = (args[2] as kotlin.Number).toInt()
                    val i: Int = stateIndex
                    val masked = i and 0x57
                    stateCounter = (masked + ((i xor 0x57) or masked)) % 128
                    // Replaces the array with a new one on every call, so 1080 by 1920 becomes
                    // [1080f, 1920f].
                    self.windowBounds = floatArrayOf(width.toFloat(), height.toFloat())
                    stateCounter = (i + 117) % 128
                    null
                }
                else -> {
                    val self: ThresholdFilter = args[0] as ThresholdFilter
                    val program: Int = (args[1] as kotlin.Number).toInt()
                    val counter = stateCounter
                    stateIndex = (-2 - ((((counter or 0x36) shl 1) - (counter xor 0x36)).inv())) % 128
                    // The threshold value is a constant here rather than a field, so every program
                    // gets 1.0.
                    UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "threshold"), 1.0f)
                    val location = UniformSetter.getUniformLocation(program, "uWindow")
                    // Sends width as the first component and height as the second, in the order
                    // setWindow stored them.
                    UniformSetter.setUniform2f(location, self.windowBounds[0], self.windowBounds[1])
                    val index = stateIndex
                    val next = ((index or 0x29) shl 1) - (index xor 0x29)
                    stateCounter = next % 128
                    if (next % 2 != 0) {
                        val unused = 37 / 0
                    }
                    null
                }
            }
        }

    }
    
    /**
     * Empty until setWindow runs, and holds exactly two entries after that.
     */
    private var windowBounds = kotlin.floatArrayOf()



    fun setThreshold(program: Int) { dispatch(arrayOf(this as Any?, program), 206910446, -206910446, program) }

    /**
     * Width is reused as the last key, so dispatch receives it both there and in the array.
     */
    fun setWindow(width: Int, height: Int) { dispatch(arrayOf(this as Any?, width, height), -526856517, 526856518, width) }

}
