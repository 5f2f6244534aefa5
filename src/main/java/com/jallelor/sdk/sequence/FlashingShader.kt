/*
 * Builds a shader from the default vertex and flashing fragment programs. Each invalidation
 * reaches finish, which calls onFlush once per instance, then onSync and onDestroy on every call.
 */
package com.jallelor.sdk.sequence

import android.content.Context

import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig

class FlashingShader(context: Context, config: CaptureConfig) :
    DispatchBase(config) {
    /**
     * Set after the first onFlush so later dispatches for this instance skip it.
     */
    private var initialized = false

    override fun onInvalidate() {
        dispatch(arrayOf(this),-158980258,158980258,System.identityHashCode(this))

    }

    companion object {
        private var stateCounter = 1
        private var stepCounter = 0

        fun dispatch (args: Array<Any?>,global:Int ,seed:Int,hash:Int):Any? {

         return finish(args)

        }

        private fun finish(args:Array<Any?>):Any?{
            val shader = args.get(0) as FlashingShader
            val state = stateCounter
            // stateCounter is never written in this class and stays 1, so next is 1 + 11 = 12,
            // which is even.
            val next = ((state xor 0xb or (state and 0xb)) shl 1) - (state.inv() and 0xb or (state and 0xb.inv()))
            stepCounter = next % 128
            if (next % 2 != 0){
                throw NullPointerException()
            }
            if (!shader.initialized) {
                shader.onFlush()
                shader.initialized = true
                System.identityHashCode(shader)
                System.identityHashCode(shader)
            }
            shader.onSync()
            shader.onDestroy()

            val current = stateCounter
            // With stateCounter at 1 the inner sum is 1 + 116 = 117, its inversion is -118, and
            // the result is 116, which is even.
            val result = -2 - ((current xor 0x74) + ((current and 0x74) shl 1)).inv()
            stepCounter = result % 128
            if (result % 2 != 0){
                throw NullPointerException()
            }

            return null
        }
    }
    init {
        token = GlUtils.loadProgram(context, R.raw.vertex_default, R.raw.fragment_flashing_lite)
    }

}
