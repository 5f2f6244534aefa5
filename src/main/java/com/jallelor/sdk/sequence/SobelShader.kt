/*
 * Builds a shader from the default vertex and Sobel fragment programs. Invalidation reaches
 * resetState, which calls onOpen until the instance is marked initialized.
 */
package com.jallelor.sdk.sequence

import android.content.Context


import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig

class SobelShader(context: Context, config: CaptureConfig) :
    DispatchBase(config) {
    private var initialized = false

    override fun onInvalidate() {
        dispatch(arrayOf(this),-1665710569,1665710569,System.identityHashCode(this))

    }


    companion object {
        private var stateCounter = 1
        private var stepCounter = 0

        fun dispatch (args: Array<Any?>,global:Int ,seed:Int,hash:Int):Any? {

            return resetState(args)
        }

        private fun resetState(args: Array<Any?>): Any? {
            val shader = args.get(0) as SobelShader
            val step = stepCounter
            // stepCounter starts at 0 and each pass leaves it even, so next is odd and the else
            // branch is taken, e.g. 0 + 95 = 95 on the first pass.
            val next = step + 95
            stateCounter = next % 128
            val alreadyInitialized = if(next % 2 == 0) {
                val flag = shader.initialized
                77 / 0
                flag
            }else{
                shader.initialized
            }

            if (!alreadyInitialized) {
                // sum is step + 25, which is odd for an even step, so the second branch runs and
                // initialized becomes true; the first pass gives 25.
                val sum = (step and 0x19) + (step or 0x19)
                stateCounter = sum % 128
                if(sum % 2 == 0){
                    shader.onOpen()
                    shader.initialized = false
                }else{
                    shader.onOpen()
                    shader.initialized = true
                }
                val state = stateCounter
                stepCounter = ((state and 0x79.inv() or (state.inv() and 0x79)) - (((state and 0x79) shl 1).inv()) - 1) % 128
            }

            val state = stateCounter
            // This is stateCounter + 113; stateCounter is odd here, so the result is even, e.g. 25
            // + 113 = 138 leaves stepCounter at 10.
            val result = (state and 0x71.inv() or (state.inv() and 0x71)) + ((state and 0x71) shl 1)
            stepCounter = result % 128
            if (result % 2 != 0){
                75 / 0
            }
            return null
        }


    }
    init {
        token = GlUtils.loadProgram(context, R.raw.vertex_default, R.raw.fragment_sobel_lite)
    }
}
