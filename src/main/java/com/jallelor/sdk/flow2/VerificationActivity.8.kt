package com.jallelor.sdk.flow2

import android.graphics.Rect
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.dispatch.Animator2
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.utils.TagUtils
import kotlin.coroutines.CoroutineContext
import scope.CoroutineScope

open class VerificationActivity : AppCompatActivity(), CoroutineScope {
    private lateinit var session: SessionScope

    private lateinit var coroutineContextField: CoroutineContext

    private lateinit var orientation2: Orientation

    override fun finish() {
        val seq = sequenceIndexB
        val low = seq and 7
        // With seq = 0: low = 0, (0 xor 7) or 0 = 7, so stateIndex2 becomes 7.
        stateIndex2 = (low + ((seq xor 7) or low)) % 128
        TagUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        // Without a session this throws before session.finish() and super.finish(), so the
        // activity is not finished.
        if (!this::session.isInitialized) {
            sequenceIndexB = (stateIndex2 + 85) % 128
            throw UninitializedPropertyAccessException()
        }
        stateIndex2 = (sequenceIndexB + 123) % 128
        // The session is finished before the activity's own finish runs.
        session.finish()
        super.finish()
        val after = sequenceIndexB
        // This equals (after + 37) % 128; after = 100 gives 9.
        stateIndex2 = ((after xor 0x25) + ((after and 0x25) shl 1)) % 128
    }

    override val coroutineContext: CoroutineContext
        get() {
            val seq = sequenceIndexB
            // This equals (seq + 19) % 128, since 2 * (a or b) - (a xor b) = a + b.
            val state = ((((seq xor 0x13) or (seq and 0x13)) shl 1) - ((seq.inv() and 0x13) or (seq and 0x13.inv()))) % 128
            stateIndex2 = state
            // Reading coroutineContextField before it is set throws
            // UninitializedPropertyAccessException.
            val context = coroutineContextField
            val mixed = state xor 0x39
            // This equals state + 57 by the same identity.
            val next = (((state and 0x39) or mixed) shl 1) - mixed
            sequenceIndexB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return context
        }

    open fun getOrientation(): Orientation {
        val seq = (stateIndex2 + 117) % 128
        sequenceIndexB = seq
        // Reading orientation2 before it is set throws UninitializedPropertyAccessException.
        val orientation = orientation2
        // This equals seq + 55, since the inverse of x is -x - 1.
        val next = -2 - (seq + 56).inv()
        stateIndex2 = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return orientation
    }

    /**
     * These counters live in the companion, so every instance advances the same pair.
     */
    companion object {
        // Rolling counters updated on every call.
        private var stateIndex2 = 0
        private var sequenceIndexB = 0

        /**
         * Applies an animation spec event (`os[1]`) to the animator of the activity (`os[0]`).
         */
        @JvmStatic
        private fun dispatchState(os: Array<Any?>): Any? {
            // Both casts are nullable, so null entries pass; an entry of another type throws
            // ClassCastException.
            val activity = os[0] as VerificationActivity?
            val animationSpec = os[1] as EventPackage.AnimationSpec?
            val seq = sequenceIndexB
            val low = seq and 9
            val high = ((seq xor 9) or low) shl 1
            val rest = -((seq or 9) and low.inv())
            stateIndex2 = (((high or rest) shl 1) - (rest xor high)) % 128
            // Idle is matched by equality, while the other specs are matched by type.
            if (animationSpec == EventPackage.AnimationSpec.Idle) {
                val next = stateIndex2 + 67
                // The parity of the new counter becomes the end-animation flag; stateIndex2 = 10
                // gives next = 77, which is odd, so the flag is false.
                sequenceIndexB = next % 128
                (dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2).setLAEndAnimationFlag(next % 2 == 0)
            } else if (animationSpec is EventPackage.AnimationSpec.CropArea) {
                val current = sequenceIndexB
                stateIndex2 = ((current and 0x68) + (current or 0x68) + 1) % 128
                val animator = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2
                val rect = EventPackage.AnimationSpec.CropArea.dispatch(arrayOf<Any?>(animationSpec), 1420605479, -1420605476, System.identityHashCode(animationSpec)) as Rect
                val size = EventPackage.AnimationSpec.CropArea.dispatch(arrayOf<Any?>(animationSpec), 221118317, -221118316, System.identityHashCode(animationSpec)) as Size
                // The Int result is discarded, but the cast still throws if the value is not an
                // Int.
                EventPackage.AnimationSpec.CropArea.dispatch(arrayOf<Any?>(animationSpec), 64269361, -64269356, System.identityHashCode(animationSpec)) as Int
                animator.updateCropArea(rect, size)
                val after = sequenceIndexB
                // (a and b) + (a or b) equals a + b, so this is (after + 113) % 128.
                stateIndex2 = ((after and 0x71) + (after or 0x71)) % 128
            } else if (animationSpec is EventPackage.AnimationSpec.InnerBlurProgress) {
                // Both parity branches apply the same blur progress from the spec.
                val next = stateIndex2 + 25
                sequenceIndexB = next % 128
                if (next % 2 == 0) {
                    val animator2 = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2
                    val progress = EventPackage.AnimationSpec.InnerBlurProgress.dispatch(arrayOf<Any?>(animationSpec), -1463229016, 1463229018, System.identityHashCode(animationSpec)) as Float
                    animator2.setInnerBlurProgress(progress)
                    val quotient = 53 / 0
                } else {
                    val animator3 = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2
                    animator3.setInnerBlurProgress(EventPackage.AnimationSpec.InnerBlurProgress.dispatch(arrayOf<Any?>(animationSpec), -1463229016, 1463229018, System.identityHashCode(animationSpec)) as Float)
                }
            } else if (animationSpec is EventPackage.AnimationSpec.DebugOverlay) {
                val shifted = sequenceIndexB + 62
                // inv(s) + 2s = s - 1, so next is sequenceIndexB + 61.
                val next = shifted.inv() + (shifted shl 1)
                stateIndex2 = next % 128
                // The overlay spec is forwarded together with its activity before the counter is
                // checked.
                dispatch(arrayOf<Any?>(activity, animationSpec), -1632820814, 1632820861, System.identityHashCode(activity))
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
            } else {
                // Specs matching no earlier branch and not a StartEndAnimationSpec only advance
                // the counter.
                if (animationSpec is EventPackage.AnimationSpec.StartEndAnimationSpec) {
                    val hash = System.identityHashCode(activity)
                    val t1 = 0x95164f1e.toInt() xor hash
                    val t2 = 0x95164f1e.toInt() and hash
                    val t3 = ((t1 and t2) or (t1 xor t2)).inv()
                    val t4 = (0x6afbf4f7 and t3) or (t3.inv() and 0x95040b08.toInt())
                    val t5 = t3 and 0x95040b08.toInt()
                    val t6 = -(-(((t5 and t4) or (t4 xor t5)) * -502))
                    val t7 = (0xc1b38a74.toInt() xor t6) - ((t6 and 0xc1b38a74.toInt()) shl 1).inv() - 1
                    val t8 = hash.inv()
                    val t9 = (t8.inv() and 0x95164f1e.toInt()) or (0x6ae9b0e1 and t8)
                    val t10 = t8 and 0x95164f1e.toInt()
                    val t11 = (t10 and t9) or (t9 xor t10)
                    val t12 = -((((t11 and 0x60bbc437) or (t11 xor 0x60bbc437)).inv() * -502).inv())
                    val t13 = ((t7 or t12) shl 1) - (t12 xor t7) - 1
                    val t14 = ((hash and 0x9f443bc8.toInt()) or (0x9f443bc8.toInt() xor hash)).inv()
                    val t15 = 0x95164f1e.toInt() and t14
                    val t16 = (t14 or 0x95164f1e.toInt()) and t15.inv()
                    val t17 = -(-(((t16 and t15) or (t16 xor t15)) * 502))
                    val t18 = t13 and t17
                    val left = t18 + ((t17 xor t13) or t18)
                    val hash2 = System.identityHashCode(activity)
                    val u1 = hash2.inv()
                    val u2 = (0x83084a3c.toInt() and u1) or (hash2 and 0x7cf7b5c3)
                    val u3 = 0x83084a3c.toInt() and hash2
                    val u4 = (u2 and u3) or (u2 xor u3)
                    val u5 = (u4 or u4.inv()) and u4.inv()
                    val u6 = u1 xor 0x651e9a81
                    val u7 = u1 and 0x651e9a81
                    val u8 = (u6 and u7) or (u6 xor u7)
                    val u9 = (0x83084a3c.toInt() and u8) or (u8.inv() and 0x7cf7b5c3)
                    val u10 = u8 and 0x7cf7b5c3
                    val u11 = -(((((u9 and u10) or (u9 xor u10)).inv() or ((u5 and 0x64169081) or (0x64169081 xor u5))) * -470).inv())
                    val u12 = ((0xa3839d1a.toInt() or u11) shl 1) - (u11 xor 0xa3839d1a.toInt())
                    val u13 = ((0xe71edabd.toInt() and hash2) or ((0xe71edabd.toInt() and u1) or (0x18e12542 and hash2))).inv()
                    val u14 = (hash2 or u1) and hash2.inv()
                    val u15 = u14 xor 0x651e9a81
                    val u16 = u14 and 0x651e9a81
                    val u17 = (u16 and u15) or (u15 xor u16)
                    val u18 = u17 and 0x7cf7b5c3
                    val u19 = (u17 or 0x7cf7b5c3) and u18.inv()
                    val u20 = ((u19 and u18) or (u19 xor u18)).inv()
                    val u21 = u13 xor u20
                    val u22 = u20 and u13
                    if (left > ((u22 and u21) or (u21 xor u22)) * 470 + (u12.inv() + (u12 shl 1))) {
                        dispatch(arrayOf<Any?>(activity, animationSpec), 1020559420, -1020559375, System.identityHashCode(activity))
                        val quotient = 52 / 0
                    } else {
                        // The spec is forwarded together with its activity for handling.
                        dispatch(arrayOf<Any?>(activity, animationSpec), 1020559420, -1020559375, System.identityHashCode(activity))
                    }
                }
                val state = stateIndex2
                val lowBits = state and 0x7b
                val otherBits = (state or 0x7b) and lowBits.inv()
                val doubled = -(-(lowBits shl 1))
                // The xor part plus twice the common bits sums to state + 123.
                val next = (otherBits xor doubled) + ((otherBits and doubled) shl 1)
                sequenceIndexB = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
            }
            // Every path that does not throw returns null, so callers get no result from this
            // dispatch.
            return null
        }
    }
}
