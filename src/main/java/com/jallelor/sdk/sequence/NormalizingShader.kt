/*
 * Builds a shader from the default vertex and normalizing fragment programs. Invalidation calls no
 * method on the shader; it only sets the stateCounter that all instances share.
 */
package com.jallelor.sdk.sequence

import android.content.Context

import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig

class NormalizingShader(context: Context, config: CaptureConfig) :
    DispatchBase(config) {
    override fun onInvalidate() {
        dispatch(arrayOf(this),1189036784,-1189036784,System.identityHashCode(this))

    }


    companion object {
        private var stateCounter = 1
        private var stepCounter = 0

        fun dispatch (args: Array<Any?>,global:Int ,seed:Int,hash:Int):Any? {
            args.get(0) as NormalizingShader

            // stepCounter is never written and stays 0, so every call sets stateCounter to 85.
            stateCounter = (stepCounter + 85) % 128
            return null
        }
    }
    init {
        token = GlUtils.loadProgram(context, R.raw.vertex_default, R.raw.fragment_normalizing)
    }

}
