package com.jallelor.sdk.flow2

import B.k_2
import android.os.Build
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.E0_2
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.IntTagPair
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.preview.CameraPreviewHelper
import com.jallelor.sdk.utils.CallDispatcher
import com.jallelor.sdk.utils.EventChannel
import kotlinx.coroutines.CoroutineScope as F_2
import r9.J_2

open class CodecSource: AppCompatActivity(), F_2 {

    private var orientation: Orientation? = null

    private lateinit var cameraConfig: CameraFrameInfo

    private var frameCount: Int = 0

    private var camera: ConditionChecker? = null

    private var cameraHelper: CameraPreviewHelper? = null

    private val charBuffer: EventChannel<PromptMessage> = EventChannel()

    companion object {
        // Counters that are stepped alongside the real work; some of their values lead to deliberate throws.
        private var stateIndex2: Int = 0
        private var sequenceIndexB: Int = 0

        // Applies the accessibility, visibility, text and colour values of a state update to the text view.
        @JvmStatic
        private fun applyViewState(os: Array<Any?>): Any? {
            // The array layout is fixed. os[0] must be a CodecSource and os[1] a CancelledState,
            // or the casts throw ClassCastException.
            val os0 = os[0] as CodecSource
            val os1 = arrayOfNulls<Any>(1)
            val cancelledState = os[1] as EventPackage.State.CancelledState
            os1[0] = cancelledState
            val counter = sequenceIndexB
            // This equals (counter + 0x71) % 128, because (a or b) * 2 - (a xor b) == a + b. For
            // example, a counter of 10 gives 123.
            stateIndex2 = (((counter or 0x71) shl 1) - (counter xor 0x71)) % 128
            // Each property of the state is applied only when its lookup is non-null. A null
            // leaves that attribute of the text view unchanged.
            val accessible = EventPackage.State.CancelledState.dispatch(os1, -1141770556, 1141770563, System.identityHashCode(cancelledState)) as Boolean?
            if (accessible != null) {
                val current = stateIndex2
                sequenceIndexB = (((current or 0x49) shl 1) - (current xor 0x49)) % 128
                val sgm: Boolean = accessible
                val view: View = dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064,
                    System.identityHashCode(os0)) as AppCompatTextView
                val importance: Int
                // False maps to 2 (View.IMPORTANT_FOR_ACCESSIBILITY_NO). True maps to 0 (AUTO) or
                // 1 (YES), depending on the parity of the counter sum.
                if (!sgm) {
                    val base = stateIndex2
                    val merged = base or 0x77
                    val shifted = merged shl 1
                    val negated = -((base and 0x77).inv() and merged)
                    sequenceIndexB = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
                    importance = 2
                } else {
                    val base = stateIndex2
                    val common = base and 0x69
                    val differing = (base or 0x69) and common.inv()
                    val carry = -(-(common shl 1))
                    val sum = (differing xor carry) + ((differing and carry) shl 1)
                    sequenceIndexB = sum % 128
                    importance = if (sum % 2 != 0) 0 else 1
                }
                view.setImportantForAccessibility(importance)
                val after = stateIndex2
                sequenceIndexB = ((after xor 0x13) + ((after and 0x13) shl 1)) % 128
            }
            val visibility = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 399230622, -399230619,
                System.identityHashCode(cancelledState)) as Int?
            if (visibility != null) {
                val base = stateIndex2
                val common = base and 0x59
                val sum = common - (-(-((base xor 0x59) or common))).inv() - 1
                sequenceIndexB = sum % 128
                if (sum % 2 != 0) {
                    val intValue = visibility.toInt()
                    (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                        .setVisibility(intValue)
                    throw NullPointerException()
                }
                // The visibility value is passed straight to View.setVisibility, so it must be
                // VISIBLE, INVISIBLE or GONE.
                val intValue = visibility.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .setVisibility(intValue)
                val next = sequenceIndexB + 78
                // next.inv() + (next shl 1) equals next - 1. The result is therefore
                // (sequenceIndexB + 77) % 128, for example 0 gives 77.
                stateIndex2 = (next.inv() + (next shl 1)) % 128
            }
            val tagPair = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), -141799054, 141799060,
                System.identityHashCode(cancelledState)) as IntTagPair?
            if (tagPair != null) {
                val base = stateIndex2
                val differing = base xor 0x1f
                val shifted = ((base and 0x1f) or differing) shl 1
                val negated = -differing
                sequenceIndexB = ((shifted xor negated) + ((shifted and negated) shl 1)) % 128
                val os2 = arrayOfNulls<Any>(3)
                os2[0] = os0
                // The first value is cast to a non-null Int and throws if it is missing. The
                // second may be null and is forwarded as is.
                val intValue = (IntTagPair.dispatch(arrayOf<Any?>(tagPair), 282281211, -282281210,
                    System.identityHashCode(tagPair)) as Int).toInt()
                val integer = IntTagPair.dispatch(arrayOf<Any?>(tagPair), -1951615204, 1951615207,
                    System.identityHashCode(tagPair)) as Int?
                os2[1] = intValue
                os2[2] = integer
                dispatch(os2, -1906104770, 1906104785, intValue)
                stateIndex2 = (sequenceIndexB + 71) % 128
            }
            val announcement = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 1968918095, -1968918094,
                System.identityHashCode(cancelledState)) as Int?
            if (announcement != null) {
                val base = sequenceIndexB
                // (a and b) + (a or b) equals a + b, so this is (base + 0x23) % 128.
                stateIndex2 = ((base and 0x23) + (base or 0x23)) % 128
                // The announcement is a string resource id. An unknown id makes getString throw
                // Resources.NotFoundException.
                val rankNumberResId = announcement.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .announceForAccessibility(os0.getString(rankNumberResId))
                sequenceIndexB = (stateIndex2 + 61) % 128
            }
            val textColor = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 1924718954, -1924718954,
                System.identityHashCode(cancelledState)) as Int?
            if (textColor != null) {
                val base = sequenceIndexB
                val differing = base xor 0x6d
                val carry = -(-((base and 0x6d) shl 1))
                val sum = ((differing or carry) shl 1) - (carry xor differing)
                stateIndex2 = sum % 128
                if (sum % 2 == 0) {
                    val rbWithItems = textColor.toInt()
                    (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                        .setTextColor(rbWithItems)
                    throw NullPointerException()
                }
                val rbWithItems = textColor.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .setTextColor(rbWithItems)
                val after = sequenceIndexB
                val afterDiffering = after xor 0x1b
                val afterCarry = (after and 0x1b) shl 1
                stateIndex2 = ((afterDiffering xor afterCarry) + ((afterCarry and afterDiffering) shl 1)) % 128
            }
            val backgroundColor = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 1076697072, -1076697068,
                System.identityHashCode(cancelledState)) as Int?
            if (backgroundColor != null) {
                val base = sequenceIndexB
                val sum = (base and 0x5b) + (base or 0x5b)
                stateIndex2 = sum % 128
                if (sum % 2 == 0) {
                    val rankNumberBgResId = backgroundColor.toInt()
                    (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                        .setBackgroundColor(rankNumberBgResId)
                    throw NullPointerException()
                }
                val rankNumberBgResId = backgroundColor.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .setBackgroundColor(rankNumberBgResId)
            }
            val delay = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 699039678, -699039673,
                System.identityHashCode(cancelledState)) as Long?
            if (delay != null) {
                System.identityHashCode(os0)
                System.identityHashCode(os0)
                val os2 = arrayOfNulls<Any>(2)
                // The delay is forwarded as a Long together with this activity's own charBuffer
                // channel.
                val delim = delay.toLong()
                val channel = os0.charBuffer
                os2[0] = channel
                os2[1] = delim
                EventChannel.dispatch(os2, 463924125, -463924125, System.identityHashCode(channel))
                val next = stateIndex2 + 46
                sequenceIndexB = (next.inv() + (next shl 1)) % 128
            }
            val last = sequenceIndexB + 99
            stateIndex2 = last % 128
            if (last % 2 == 0) {
                val unused = 90 / 0
            }
            return null
        }

        // Reads the display rotation, derives the orientation and creates the helpers.
        @JvmStatic
        private fun setupDisplay(os: Array<Any?>): Any? {
            var rotation = 0
            // os[0] must be the CodecSource whose display and camera configuration are read.
            val p0 = os[0] as CodecSource
            J_2.j(k_2.p(p0), null, null, CatchBlock(p0, null), 3)
            val display: Display?
            if (Build.VERSION.SDK_INT >= 30) {
                // -2 - x.inv() equals x - 1, so the step is stateIndex2 + 115.
                val step = -2 - (stateIndex2 + 116).inv()
                sequenceIndexB = step % 128
                if (step % 2 != 0) {
                    E0_2.s(p0)
                    throw NullPointerException()
                }
                display = p0.display
                val base = sequenceIndexB
                val sum = (base and 0x54) + (base or 0x54)
                stateIndex2 = (sum.inv() + (sum shl 1)) % 128
            } else {
                display = (p0.getSystemService("window") as WindowManager).defaultDisplay
                val base = sequenceIndexB
                stateIndex2 = (((base or 0x15) shl 1) - (base xor 0x15)) % 128
            }
            // With no display, rotation stays 0, so the derived angle is 0 degrees.
            if (display == null) {
                System.identityHashCode(p0)
                System.identityHashCode(p0)
                val base = sequenceIndexB
                stateIndex2 = (-2 - ((base and 0x24) + (base or 0x24)).inv()) % 128
            } else {
                rotation = display.rotation
                val next = sequenceIndexB + 56
                stateIndex2 = (next.inv() + (next shl 1)) % 128
            }
            // Display.rotation is 0 to 3, which gives 0, 90, 180 or 270 degrees. For example,
            // ROTATION_270 (3) gives 270. The angle is stored in frameCount.
            val degrees: Int = rotation * 90
            p0.frameCount = degrees
            // cameraConfig must be set before this runs. Otherwise the read below throws
            // UninitializedPropertyAccessException; this branch only steps the counter.
            if (!p0::cameraConfig.isInitialized) {
                sequenceIndexB = (stateIndex2 + 121) % 128
            }
            val config = p0.cameraConfig
            val base = sequenceIndexB
            stateIndex2 = ((base and 0x2c) + (base or 0x2c) + 1) % 128
            // The orientation is derived from the rotation in degrees and the camera
            // configuration's count.
            val orientation = CallDispatcher.dispatch(arrayOf<Any?>(degrees, config.getCount()), 1398391246, -1398391246,
                System.currentTimeMillis().toInt()) as Orientation
            p0.orientation = orientation
            // A new ConditionChecker and CameraPreviewHelper are created on every call, replacing
            // any earlier instances.
            p0.camera = ConditionChecker(p0)
            p0.cameraHelper = CameraPreviewHelper(p0)
            val after = sequenceIndexB
            val shifted = ((after xor 0x3f) or (after and 0x3f)) shl 1
            val negated = -((after.inv() and 0x3f) or (after and 0x3f.inv()))
            stateIndex2 = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
            return null
        }
    }
}
