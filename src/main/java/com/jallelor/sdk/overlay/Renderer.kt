/*
 * Keeps a per-instance PreviewTransform and exposes setters and getters that all route through one
 * static dispatch function. Each public method packs its receiver and arguments into an array, and
 * the key plus offset chosen by the caller selects one of five handlers. Each handler reads the
 * store of the Renderer in slot 0 and forwards to PreviewTransform.dispatch, or, in one branch,
 * pushes four transform values to shader uniforms. Two companion counters, shared by every
 * instance, are rewritten on each handled call.
 */
package com.jallelor.sdk.overlay

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.preview.PreviewTransform

/**
 * Subclasses UniformSetter so that the uniform branch of dispatch can call its setUniform and
 * getUniformLocation.
 */
class Renderer: UniformSetter() {

    /**
     * Owned by this instance alone; every handler reaches it through args[0] as Renderer, so slot
     * 0 must always be a Renderer.
     */
    private val store: PreviewTransform = PreviewTransform()

    fun setBounds(rect: Rect, size: Size) {
        // 1941632205 + -1941632205 = 0, which matches none of 1 to 4, so this reaches the default
        // branch and returns null.
        dispatch(
            arrayOf(this, rect, size),
            1941632205,
            -1941632205,
            System.identityHashCode(this)
        )
    }

    fun setSize(width: Int, height: Int) {
        // 186606374 + -186606371 = 3, so this runs setFrameOffset with width and height in slots 1
        // and 2.
        dispatch(
            arrayOf(this, width, height),
            186606374,
            -186606371,
            width
        )
    }

    fun getOffsetX(): Float {
        // 1895596737 + -1895596735 = 2, so the value comes from getRotation, which uses the same
        // PreviewTransform key that the uniform branch uses for scaleX.
        return dispatch(
            arrayOf(this),
            1895596737,
            -1895596735,
            System.identityHashCode(this)
        ) as Float
    }

    fun getOffsetY(): Float {
        // 1416994549 + -1416994548 = 1, so the value comes from getAlpha, which uses the same key
        // that the uniform branch uses for offsetY.
        return dispatch(
            arrayOf(this),
            1416994549,
            -1416994548,
            System.identityHashCode(this)
        ) as Float
    }

    fun setOpacity(opacity: Int) {
        // 1330364574 + -1330364570 = 4, so opacity lands in args[1] and is passed as the program
        // argument of every getUniformLocation call in the uniform branch.
        dispatch(
            arrayOf(this, opacity),
            1330364574,
            -1330364570,
            opacity
        )
    }

    companion object {
        /**
         * Companion-level, so all Renderer instances read and overwrite this pair; they hold no
         * result, and each update ends in % 128, which keeps their magnitude below 128.
         */
        private var stepSeed: Int = 0
        private var stepCounter: Int = 1

        /**
         * Reads slots 1 and 2 as Number and converts them with toInt, so any boxed numeric type is
         * accepted; it always returns null.
         */
        private fun setFrameOffset(objArr: Array<Any?>): Any? {
            val renderer: Renderer = objArr[0] as Renderer
            val max: Int = (objArr[1] as Number).toInt()
            val max2: Int = (objArr[2] as Number).toInt()
            // With the starting stepSeed of 0, i is 123 and stepCounter becomes 123.
            val i = stepSeed + 123
            stepCounter = i % 128
            if (i % 2 == 0) {
                PreviewTransform.dispatch(
                    arrayOf(renderer.store, max, max2),
                    2136651595,
                    -2136651590,
                    max
                )
                val trap = 18 / 0
            } else {
                PreviewTransform.dispatch(
                    arrayOf(renderer.store, max, max2),
                    2136651595,
                    -2136651590,
                    max
                )
            }
            stepSeed = (stepCounter + 99) % 128
            return null
        }

        /**
         * Returns the Float that PreviewTransform gives for this store; the cast fails if that
         * call yields anything else.
         */
        private fun getRotation(objArr: Array<Any?>): Any? {
            val previewTransform: PreviewTransform = (objArr[0] as Renderer).store
            val i: Int = stepSeed + 7
            stepCounter = i % 128
            if (i % 2 == 0) {
                PreviewTransform.dispatch(
                    arrayOf(previewTransform),
                    1878783436,
                    -1878783436,
                    System.identityHashCode(previewTransform)
                ) as Float
                throw NullPointerException()
            }
            return PreviewTransform.dispatch(
                arrayOf(previewTransform),
                1878783436,
                -1878783436,
                System.identityHashCode(previewTransform)
            ) as Float
        }

        private fun getAlpha(objArr: Array<Any?>): Any? {
            val previewTransform: PreviewTransform = (objArr[0] as Renderer).store
            val seed = stepSeed
            // Derives the next stepCounter from stepSeed before the transform value is fetched.
            stepCounter = (-2 - ((seed xor 0x4e) + ((seed and 0x4e) shl 1)).inv()) % 128
            val value: Float = PreviewTransform.dispatch(
                arrayOf(previewTransform),
                584899493,
                -584899482,
                System.identityHashCode(previewTransform)
            ) as Float
            val counter = stepCounter
            // The new stepSeed is derived from stepCounter after the fetch.
            val next = (counter xor 0x75) + ((counter and 0x75) shl 1)
            stepSeed = next % 128
            if (next % 2 != 0) {
                val trap = 79 / 0
                return value
            }
            return value
        }

        // The selector works out to key + offset; 1 to 4 pick a handler, anything else sets the bounds.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
            // Worked case: key 186606374 and offset -186606371 give selector 3, whatever the seed
            // is.
            val notSeed = seed.inv()
            val either = key or offset
            val selector = either.inv() * 828 + ((either or notSeed) * -828 +
                    (((key.inv() or offset.inv()).inv() or (notSeed or key or offset).inv()) * -828 +
                            (offset * 829 + key * 829)))
            val result: Any?
            if (selector != 1) {
                if (selector != 2) {
                    if (selector != 3) {
                        // Preset here so that both the uniform branch and the default branch
                        // return null.
                        result = null
                        if (selector != 4) {
                            // Default branch: forwards store, rect and size in that order; the
                            // casts throw ClassCastException if setBounds-shaped arguments are not
                            // supplied.
                            val forwarded = arrayOfNulls<Any>(3)
                            val renderer = args[0] as Renderer
                            val rect = args[1] as Rect
                            val size = args[2] as Size
                            val counter = stepCounter
                            // The counter is advanced before the forwarded call and again after
                            // it.
                            stepSeed = ((counter and 0x35) - ((-(-(counter or 0x35))).inv()) - (1)) % 128
                            val transform = renderer.store
                            forwarded[0] = transform
                            forwarded[1] = rect
                            forwarded[2] = size
                            PreviewTransform.dispatch(
                                forwarded,
                                1902739602,
                                -1902739592,
                                System.identityHashCode(transform)
                            )
                            val nextCounter = stepSeed
                            stepCounter = ((nextCounter xor 0x79) - (((nextCounter and 0x79) shl 1).inv()) - (1)) % 128
                        } else {
                            val renderer = args[0] as Renderer
                            // Read as Number, so any boxed integer type works as the program
                            // handle.
                            val program = (args[1] as Number).toInt()
                            val counter = stepSeed
                            stepCounter = (((counter and 0x2f.inv()) or (counter.inv() and 0x2f)) +
                                    ((counter and 0x2f) shl 1)) % 128
                            val transform = renderer.store
                            // Sets four uniforms in the order scaleX, scaleY, offsetX, offsetY,
                            // each from a separate PreviewTransform call on the same store.
                            UniformSetter.setUniform(
                                UniformSetter.getUniformLocation(program, "scaleX"),
                                PreviewTransform.dispatch(
                                    arrayOf(transform),
                                    1878783436,
                                    -1878783436,
                                    System.identityHashCode(transform)
                                ) as Float
                            )
                            UniformSetter.setUniform(
                                UniformSetter.getUniformLocation(program, "scaleY"),
                                PreviewTransform.dispatch(
                                    arrayOf(transform),
                                    139777548,
                                    -139777532,
                                    System.identityHashCode(transform)
                                ) as Float
                            )
                            UniformSetter.setUniform(
                                UniformSetter.getUniformLocation(program, "offsetX"),
                                PreviewTransform.dispatch(
                                    arrayOf(transform),
                                    -2142065523,
                                    2142065527,
                                    System.identityHashCode(transform)
                                ) as Float
                            )
                            UniformSetter.setUniform(
                                UniformSetter.getUniformLocation(program, "offsetY"),
                                PreviewTransform.dispatch(
                                    arrayOf(transform),
                                    584899493,
                                    -584899482,
                                    System.identityHashCode(transform)
                                ) as Float
                            )
                            // Folds stepCounter back into stepSeed once all four uniforms are set.
                            val nextCounter = stepCounter
                            val low = nextCounter and 0xf
                            val mixed = (nextCounter or 0xf) and low.inv()
                            val doubled = -(-(low shl 1))
                            stepSeed = ((mixed and doubled) + (mixed or doubled)) % 128
                        }
                    } else {
                        result = setFrameOffset(args)
                    }
                } else {
                    result = getRotation(args)
                }
            } else {
                result = getAlpha(args)
            }
            return result
        }

        init {
            // Runs after the property initializers, so it starts from stepSeed 0: (0 xor 123) +
            // ((0 and 123) shl 1) = 123, and this replaces the initial 1 with 123.
            stepCounter = ((stepSeed xor 123) + ((stepSeed and 123) shl 1)) % 128
        }
    }
}
