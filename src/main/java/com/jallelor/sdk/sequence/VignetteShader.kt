/*
 * Builds a shader from the default vertex and vignette fragment programs. On the first
 * invalidation of an instance, dispatch calls onStart then onResume and sets initialized, and
 * every call updates counters shared by the class.
 */
package com.jallelor.sdk.sequence

import android.content.Context

import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig

class VignetteShader(context: Context, config: CaptureConfig) :
    DispatchBase(config) {
    private var initialized = false

    override fun onInvalidate() {
        dispatch(arrayOf(this),-487293285,487293285,System.identityHashCode(this))

    }

    companion object {
        private var stateCounter = 1
        private var stepCounter = 0

        fun dispatch (args: Array<Any?>,global:Int ,seed:Int,hash:Int):Any? {
            val shader = args.get(0) as VignetteShader
            val step = stepCounter
            val left = (step xor 0x77 or (step and 0x77)) shl 1
            val right = -(step.inv() and 0x77 or (step and 0x77.inv()))
            // left plus right reduces to step + 119, and stepCounter stays even across calls, so
            // state is odd; the first call gives 119.
            val state = ((left xor right) + ((right and left) shl 1)) % 128
            stateCounter = state
            if(!shader.initialized){
                // next is state + 79, which is even for an odd state, so the else branch runs and
                // initialized becomes true, e.g. 119 + 79 = 198.
                val next = ((state xor 0x4f or (state and 0x4f)) shl 1) - (state and 0x4f.inv() or (state.inv() and 0x4f))
                stepCounter = next % 128
                if(next % 2 != 0){
                    shader.onStart()
                    shader.onResume()
                    shader.initialized = false
                }else{
                    shader.onStart()
                    shader.onResume()
                    shader.initialized = true
                }
            }
            stepCounter = (stateCounter + 55) % 128

            return null
        }
    }

    init {
        token = GlUtils.loadProgram(context, R.raw.vertex_default, R.raw.fragment_vignette)
    }
}
