/*
 * Stores one blend-alpha value per instance and uploads it to a shader program's "blendAlpha"
 * float uniform. Both public methods pack the receiver and their argument into an Any? array and
 * call the static dispatch. Dispatch picks a branch from three integer keys, casts the array
 * entries back and does the work. The counters in the companion are shared by every AlphaLayer
 * instance and are rewritten on each call. Calling updateBlend before setBlendAlpha uploads the
 * 0.75 default.
 */
package com.jallelor.sdk.overlay

class AlphaLayer : UniformSetter() {
    companion object {
        // Internal counters mixed on every call; some values make a call throw.
        private var stateIndex: kotlin.Int = 1

        private var stateCounter: kotlin.Int = 0

        init {
            val i = stateIndex
            val i1 = ((i xor 0x3f) or (i and 0x3f)) shl 1
            val i2 = -((i.inv() and 0x3f) or (i and 0x3f.inv()))
            stateCounter = ((((i1 or i2) shl 1) - (i2 xor i1)) % 128)
        }

        // Routes to the setter branch or the uniform branch depending on the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, dispatchKey: Int, nil1: Int, nil2: Int): Any? {
            val c1: Int = nil1.inv()
            val c2: Int = nil2.inv()
            return when (((dispatchKey or c2).inv() or (c1 or c2).inv()) * 865 + ((nil2 or dispatchKey).inv() * 865 + (((dispatchKey.inv() or c2).inv() or c1) * -865 + (nil1 * -864 + dispatchKey * 866)))) {
                1 -> {
                    val self: AlphaLayer = args[0] as AlphaLayer
                    // Accepts any boxed Number from the array and narrows it to Float; an entry
                    // that is not a Number throws ClassCastException.
                    val f: kotlin.Float = (args[1] as kotlin.Number).toFloat()
                    val counter = stateCounter
                    val index = (((counter and 0x17.inv()) or (counter.inv() and 0x17)) + ((counter and 0x17) shl 1)) % 128
                    stateIndex = index
                    self.blendAlpha = f
                    val next = (((index xor 0x47) or (index and 0x47)) shl 1) - ((index and 0x47.inv()) or (index.inv() and 0x47))
                    stateCounter = next % 128
                    if (next % 2 != 0) null!! else null

                }
                else -> {
                    val self: AlphaLayer = args[0] as AlphaLayer
                    // The program handle arrives boxed, and the uniform location is looked up by
                    // name on every call rather than cached.
                    val program: Int = (args[1] as kotlin.Number).toInt()
                    val counter = stateCounter
                    val mixed = counter xor 0x53
                    val doubled = ((counter and 0x53) or mixed) shl 1
                    val negated = -mixed
                    val next = (doubled xor negated) + ((doubled and negated) shl 1)
                    stateIndex = next % 128
                    if (next % 2 == 0) {
                        UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "blendAlpha"), self.blendAlpha)
                        null!!
                    } else {
                        UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "blendAlpha"), self.blendAlpha)
                        stateIndex = (stateCounter + 51) % 128
                        null
                    }
                }
            }
        }

    }
    
    /**
     * Default opacity used until setBlendAlpha runs; it is private, so only the dispatch branches
     * read or write it.
     */
    private var blendAlpha: kotlin.Float = 0.75f.toFloat()


    /**
     * Passes fixed keys into dispatch, with this instance's identity hash as the last key.
     */
    fun setBlendAlpha(alpha: Float) { dispatch(arrayOf(this as Any?, alpha), 1257500172, -1257500171, System.identityHashCode(this)) }

    fun updateBlend(program: Int) { dispatch(arrayOf(this as Any?, program), -1301758429, 1301758429, program) }

}
