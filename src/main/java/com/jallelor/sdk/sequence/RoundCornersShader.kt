/*
 * Builds a shader from the default vertex and round-corners mask programs. Invalidation reaches
 * shutdown, which calls onStart once per instance and onBind every time.
 */
package com.jallelor.sdk.sequence

import android.content.Context

import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig

class RoundCornersShader(context: Context, config: CaptureConfig) :
    DispatchBase(config) {
    private var initialized = false


    override fun onInvalidate() {
        dispatch(arrayOf(this),371696742,-371696742,System.identityHashCode(this))

    }
    companion object {
        private var stateCounter = 1
        private var stepCounter = 0

        fun dispatch (args: Array<Any?>,global:Int ,seed:Int,hash:Int):Any? {

            return shutdown(args)

        }

        private fun shutdown(args:Array<Any?>):Any?{
            val shader = args.get(0) as RoundCornersShader
            // stateCounter starts at 1 and each pass leaves it odd, so next is always even; the
            // first pass gives 92.
            val next = stateCounter + 91
            stepCounter = next % 128
            if (next % 2 != 0){
                throw NullPointerException()
            }
            if (!shader.initialized) {
                shader.onStart()
                shader.initialized = true
                stateCounter = (stepCounter + 107) % 128
            }
            shader.onBind()
            val step = stepCounter
            val masked = step and 0x75
            // masked plus (step xor 0x75 or masked) equals step + 117, so an even step gives an
            // odd result, e.g. 92 + 117 = 209, leaving stateCounter at 81.
            val result = masked + (step xor 0x75 or masked)
            stateCounter = result % 128

            if (result % 2 == 0){
                5/0
            }
            return null
        }
    }
    init {
        token = GlUtils.loadProgram(context, R.raw.vertex_default, R.raw.fragment_round_corners_mask)
    }

}
