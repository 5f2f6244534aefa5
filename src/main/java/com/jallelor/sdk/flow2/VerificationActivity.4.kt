package com.jallelor.sdk.flow2

import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.camera.CameraPreviewHelper
import com.jallelor.sdk.dispatch.Animator2
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.protected_.AnimatedView
import kotlin.jvm.internal.Intrinsics
import scope.CoroutineScope

/**
 * Each screen state is handled in the companion helpers, which receive their arguments as an
 * untyped array and route further calls through dispatch.
 */
open class VerificationActivity : AppCompatActivity(), CoroutineScope {

    private var cameraHelper: CameraPreviewHelper? = null

    companion object {
        // Counters mixed into the control flow of the helpers below.
        private var write: Int = 0
        private var whenMappings: Int = 1

        // Reacts to the current event state.
        @JvmStatic
        private fun handleState(os: Array<Any?>): Any? {
            val vm = os[0] as VerificationActivity
            val state = os[1] as EventPackage.State
            val i = whenMappings
            val i1 = i and 0x19
            val i2 = -(-(i or 0x19))
            // Adding (x xor y) and twice (x and y) equals x + y, and (i and 0x19) + (i or 0x19)
            // equals i + 0x19. With whenMappings at its initial 1, i3 is 26 and write becomes 26.
            // The result stays in 0..127 only while the sum is non-negative.
            val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
            write = i3 % 128
            if (i3 % 2 == 0) {
                val areEqual = state == EventPackage.State.IdleState
                val i5 = 33 / 0
                if (areEqual) {
                    dispatch(arrayOf(vm), 909956510, -909956482, System.identityHashCode(vm))
                    val i4 = whenMappings
                    write = ((i4 xor 0xc) + ((i4 and 0xc) shl 1) + 1) % 128
                    return null
                }
            } else if (state == EventPackage.State.IdleState) {
                dispatch(arrayOf(vm), 909956510, -909956482, System.identityHashCode(vm))
                val i4 = whenMappings
                write = ((i4 xor 0xc) + ((i4 and 0xc) shl 1) + 1) % 128
                return null
            }
            // ActiveState needs cameraHelper to be set first. If it is null, this ends in a
            // NullPointerException instead of skipping the overlay.
            if (state is EventPackage.State.ActiveState) {
                var i5 = write
                val i6 = (i5 xor 4) + ((i5 and 4) shl 1)
                var i7 = (i6.inv() + (i6 shl 1)) % 128
                whenMappings = i7
                val helper = vm.cameraHelper
                if (helper == null) {
                    i7 += 109
                    write = i7 % 128
                    Intrinsics.g("")
                    throw NullPointerException()
                }
                i5 += 47
                whenMappings = i5 % 128
                val os2 = arrayOfNulls<Any>(1)
                os2[0] = state
                // The overlay listener is built from the state itself, then handed to the camera
                // helper together with that helper.
                val listener = EventPackage.State.ActiveState.dispatch(os2, -503469829, 503469832,
                    System.identityHashCode(state)) as CameraPreviewHelper.OverlayListener
                CameraPreviewHelper.dispatch(arrayOf(helper, listener), 1464407905, -1464407903,
                    System.identityHashCode(helper))
                val i8 = write
                val i9 = i8 and 0x3f
                whenMappings = ((((i8 xor 0x3f) or i9) shl 1) - ((i8 or 0x3f) and i9.inv())) % 128
                return null
            }
            // ErrorState recolours the AnimatedView foreground with a colour taken from the state.
            if (state is EventPackage.State.ErrorState) {
                val i5 = write
                val i6 = (i5 and 0x4f) + (i5 or 0x4f)
                whenMappings = i6 % 128
                if (i6 % 2 != 0) {
                    val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                        System.identityHashCode(vm)) as AnimatedView
                    val os1 = arrayOfNulls<Any>(1)
                    os1[0] = state
                    view.setForegroundGColor(EventPackage.State.ErrorState.dispatch(os1, 538803326,
                        -538803323, System.identityHashCode(state)) as Int)
                    throw NullPointerException()
                }
                val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                    System.identityHashCode(vm)) as AnimatedView
                val os1 = arrayOfNulls<Any>(1)
                os1[0] = state
                view.setForegroundGColor(EventPackage.State.ErrorState.dispatch(os1, 538803326,
                    -538803323, System.identityHashCode(state)) as Int)
                return null
            }
            // DoneState passes a colour from the state to setHovalEndColor on the same
            // AnimatedView.
            if (state is EventPackage.State.DoneState) {
                val i5 = write
                val i6 = i5 and 0x69
                val i7 = i6 + ((i5 xor 0x69) or i6)
                whenMappings = i7 % 128
                if (i7 % 2 != 0) {
                    val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                        System.identityHashCode(vm)) as AnimatedView
                    val os1 = arrayOfNulls<Any>(1)
                    os1[0] = state
                    view.setHovalEndColor(EventPackage.State.DoneState.dispatch(os1, -782901222,
                        782901222, System.identityHashCode(state)) as Int)
                    val i8 = 9 / 0
                } else {
                    val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                        System.identityHashCode(vm)) as AnimatedView
                    val os1 = arrayOfNulls<Any>(1)
                    os1[0] = state
                    view.setHovalEndColor(EventPackage.State.DoneState.dispatch(os1, -782901222,
                        782901222, System.identityHashCode(state)) as Int)
                }
                whenMappings = (write + 37) % 128
                return null
            }
            // CancelledState is the only case whose dispatch gets both the activity and the state.
            if (state is EventPackage.State.CancelledState) {
                val i5 = write
                val i6 = ((i5 or 0x65) shl 1) -
                    (-((i5.inv() and 0x65) or (i5 and 0x65.inv()))).inv() - 1
                whenMappings = i6 % 128
                if (i6 % 2 != 0) {
                    dispatch(arrayOf(vm, state), 791181883, -791181834, System.identityHashCode(vm))
                    val i7 = 49 / 0
                } else {
                    dispatch(arrayOf(vm, state), 791181883, -791181834, System.identityHashCode(vm))
                }
                val i7 = whenMappings
                write = (((i7 or 0x6f) shl 1) - (i7 xor 0x6f)) % 128
            }
            // A state matching none of the checks above changes nothing on screen but still
            // advances the counter.
            whenMappings = (write + 81) % 128
            return null
        }

        // Resolves the filter configuration for the activity.
        @JvmStatic
        private fun obtainFilter(os: Array<Any?>): Any? {
            val vm = os[0] as VerificationActivity
            val i = write
            val i1 = i and 0x25
            val i2 = ((i or 0x25) and i1.inv()) - (-(-(i1 shl 1))).inv() - 1
            whenMappings = i2 % 128
            if (i2 % 2 != 0) {
                val os1 = arrayOfNulls<Any>(1)
                val duration = dispatch(arrayOf(vm), 976475560, -976475538,
                    System.identityHashCode(vm)) as Codecs.Duration
                os1[0] = duration
                val filterConfig = Codecs.Duration.dispatch(os1, 186598845, -186598840,
                    System.identityHashCode(duration)) as Codecs.FilterConfig
                throw NullPointerException()
            }
            val os1 = arrayOfNulls<Any>(1)
            val duration = dispatch(arrayOf(vm), 976475560, -976475538,
                System.identityHashCode(vm)) as Codecs.Duration
            os1[0] = duration
            return Codecs.Duration.dispatch(os1, 186598845, -186598840,
                System.identityHashCode(duration)) as Codecs.FilterConfig
        }

        // Applies the filter style of the current configuration.
        @JvmStatic
        private fun applyFilter(os: Array<Any?>): Any? {
            val vm = os[0] as VerificationActivity
            val i = whenMappings
            // This equals i + 0x3b. From whenMappings = 1 it gives 60, so write becomes 60.
            val i1 = (i and 0x3b) + (i or 0x3b)
            write = i1 % 128
            val filterConfig: Codecs.FilterConfig
            val isSimple: Boolean
            if (i1 % 2 == 0) {
                filterConfig = dispatch(arrayOf(vm), -1754997263, 1754997263,
                    System.identityHashCode(vm)) as Codecs.FilterConfig
                isSimple = filterConfig is Codecs.FilterConfig.SimpleFilterConfig
                val i2 = 70 / 0
            } else {
                filterConfig = dispatch(arrayOf(vm), -1754997263, 1754997263,
                    System.identityHashCode(vm)) as Codecs.FilterConfig
                isSimple = filterConfig is Codecs.FilterConfig.SimpleFilterConfig
            }
            if (isSimple) {
                val animator = dispatch(arrayOf(vm), -1612906484, 1612906488,
                    System.identityHashCode(vm)) as Animator2
                val os1 = arrayOfNulls<Any>(1)
                // The config is fetched again here rather than reusing filterConfig. The cast only
                // holds while this call keeps returning a SimpleFilterConfig.
                val simpleFilterConfig = dispatch(arrayOf(vm), -1754997263, 1754997263,
                    System.identityHashCode(vm)) as Codecs.FilterConfig.SimpleFilterConfig
                os1[0] = simpleFilterConfig
                animator.setNaturalFilterStyle(Codecs.FilterConfig.SimpleFilterConfig.dispatch(os1,
                    -907125863, 907125863, System.identityHashCode(simpleFilterConfig)) as Codecs.FilterMode)
                val i2 = write
                val i3 = i2 or 0x7b
                whenMappings = ((i3 shl 1) - ((-((i2 and 0x7b).inv() and i3)).inv()) - 1) % 128
                return null
            }
            if (filterConfig is Codecs.FilterConfig.CustomFilterConfig) {
                val i2 = write
                val i3 = ((i2 or 9) shl 1) - (i2 xor 9)
                whenMappings = i3 % 128
                if (i3 % 2 != 0) {
                    (dispatch(arrayOf(vm), -1612906484, 1612906488, System.identityHashCode(vm))
                        as Animator2)
                        .setNaturalFilterStyle(Codecs.FilterMode.CLEAR)
                    val i4 = 1 / 0
                } else {
                    (dispatch(arrayOf(vm), -1612906484, 1612906488, System.identityHashCode(vm))
                        as Animator2)
                        .setNaturalFilterStyle(Codecs.FilterMode.CLEAR)
                }
                write = (whenMappings + 21) % 128
            }
            val i2 = write
            // This equals i2 + 0x4f. For example, write = 60 gives 139, and 139 % 128 = 11.
            val i3 = (i2 xor 0x4f) + ((i2 and 0x4f) shl 1)
            whenMappings = i3 % 128
            if (i3 % 2 != 0) {
                val i4 = 80 / 0
            }
            return null
        }
    }
}
