/*
 * setUniforms is an empty hook that subclasses override to set their uniforms on the given
 * program. The companion's static helpers forward straight to Invoker's, so Java callers reach
 * them without an instance.
 */
package com.jallelor.sdk.overlay

/**
 * Base of the overlay's shader parts: each sets its own uniforms on a program, through Invoker's
 * GL helpers.
 */
abstract class UniformSetter : Invoker() {
    open fun setUniforms(programId: Int) {
    }

    companion object {
        @JvmStatic
        fun getUniformLocation(program: Int, name: String?): Int = Invoker.getUniformLocation(program, name)

        /**
         * setUniform and setUniform1f both call Invoker.setUniform1f, so the two are
         * interchangeable.
         */
        @JvmStatic
        fun setUniform(location: Int, value: Float) = Invoker.setUniform1f(location, value)

        @JvmStatic
        fun setUniform1f(location: Int, value: Float) = Invoker.setUniform1f(location, value)

        @JvmStatic
        fun setUniform2f(location: Int, x: Float, y: Float) = Invoker.setUniform2f(location, x, y)

        @JvmStatic
        fun setUniform4f(location: Int, x: Float, y: Float, z: Float, w: Float) = Invoker.setUniform4f(location, x, y, z, w)
    }
}
