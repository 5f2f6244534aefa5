/*
 * Builds a shader from the crop vertex and fragment programs and, on every invalidation, passes
 * itself to a companion dispatch that calls its onStop. Both counters live in the companion, so
 * all instances share them.
 */
package com.jallelor.sdk.sequence

import android.content.Context

import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig

class CropShader(context: Context, config: CaptureConfig) :
    DispatchBase(config) {

    override fun onInvalidate() {
        dispatch(arrayOf(this),414952790,-414952790,System.identityHashCode(this))

    }
    companion object {
        private var stateCounter = 1
        private var stepCounter = 0

        fun dispatch (args: Array<Any?>,global:Int ,seed:Int,hash:Int):Any? {
            val shader: DispatchBase = args.get(0) as CropShader
            val step = stepCounter
            // stepCounter is never written and stays 0, so left is 86, right is -43, and
            // stateCounter becomes their sum, 43; the later step gives 79.
            val left = (step xor 0x2b or (step and 0x2b)) shl 1
            val right = -(step.inv() and 0x2b or (step and 0x2b.inv()))
            stateCounter = (((left or right) shl 1) - (right xor left)) % 128

            shader.onStop()
            val current = stepCounter
            val sum = (current and 0x50) + (current or 0x50)
            stateCounter = (sum.inv() + (sum shl 1)) % 128


            return null
        }
    }
    init {
        token = GlUtils.loadProgram(context, R.raw.vertex_crop, R.raw.fragment_crop)
    }
}
