package com.jallelor.sdk.flow2

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.protected_.AnimatedView
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.dispatch.Animator2
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.utils.ArgUtils
import A.d_2
import kotlinx.coroutines.CoroutineScope as F_2
import r9.J_2
import kotlinx.coroutines.Dispatchers as V_2
import com.jallelor.sdk.utils.AnyMutableStateFlow as I_2
import stacktrace.r_2

/**
 * An activity that also implements F_2. Its companion methods take the instance as args[0] and
 * update the shared counters on every path.
 */
open class CodecSource : AppCompatActivity(), F_2 {

  private var initialized = false

  private lateinit var session: SessionScope

  private lateinit var camera2: CameraController

  private lateinit var orientation: Orientation

  private val isCapturing: I_2

  companion object {
    // Opaque counters updated on every branch; their parity picks the dead branches below.
    private var guardCounter = 0
    private var guardState = 0

    // Shows the message in the text view, or clears and hides it when there is none.
    @JvmStatic
    private fun showMessage(args: Array<Any?>): Any? {
      val codecSource = args[0] as CodecSource
      val textView = args[1] as TextView
      val message: CharSequence? = args[2] as String?
      val announcement: CharSequence? = args[3] as String?
      val i = guardCounter
      val i1 = i or 0x27
      val i2 = i1 shl 1
      val i3 = -((i and 0x27).inv() and i1)
      val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
      guardState = i4 % 128
      run hide@{
        // Kotlin's % keeps the sign of the left operand, so a negative i4 gives -1 here and takes
        // the else branch, the same as an odd value.
        if (i4 % 2 == 0) {
          val i5 = 19 / 0
          if (message == null) {
            return@hide
          }
        } else if (message == null) {
          return@hide
        }
        // An empty message is handled like null: text and content description are cleared and the
        // view is hidden.
        if (message.length != 0) {
          val i5 = guardCounter
          val i6 = (((i5 or 0x37) shl 1) - (i5 xor 0x37)) % 128
          guardState = i6
          val i7: Int
          // A non-null announcement, even an empty one, sets i7 and so marks the view important
          // for accessibility. Only a non-empty one is actually announced below.
          if (announcement != null) {
            val i8 = i5 and 0xd
            val i9 = (((i5 or 0xd) and i8.inv()) + (i8 shl 1)) % 128
            guardState = i9
            guardCounter = ((i9 and 0x6b) + (i9 or 0x6b)) % 128
            i7 = 1
          } else {
            val i8 = i6 and 0x47
            val i9 = -(-(i6 or 0x47))
            guardCounter = (((i8 or i9) shl 1) - (i8 xor i9)) % 128
            i7 = 0
          }
          val view1: View = dispatch(arrayOf<Any?>(codecSource), 1402287128, -1402287064,
            System.identityHashCode(codecSource)) as AppCompatTextView
          val i8: Int
          if (i7 != 0) {
            val i9 = guardState
            guardCounter = d_2.u((i9 or 0xa) shl 1, i9 xor 0xa, -1, 128)
            i8 = 1
          } else {
            val i9 = guardState
            guardCounter = (((i9 and 0x31.inv()) or (i9.inv() and 0x31)) - (((i9 and 0x31) shl 1).inv()) - 1) % 128
            i8 = 2
          }
          // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so the view returned by
          // dispatch is exposed to accessibility services only when an announcement came with the
          // message.
          view1.setImportantForAccessibility(i8)
          textView.setText(message)
          if (i7 != 0) {
            val i9 = guardCounter
            val i10 = i9 xor 0x1f
            val i11 = -(-((i9 and 0x1f) shl 1))
            guardState = ((i10 xor i11) + ((i10 and i11) shl 1)) % 128
            run announce@{
              if (announcement != null) {
                val i12 = (i9 and 0x25) + (i9 or 0x25)
                guardState = i12 % 128
                if (i12 % 2 == 0) {
                  val length = announcement.length
                  val i13 = 86 / 0
                  if (length == 0) {
                    return@announce
                  }
                } else if (announcement.length == 0) {
                  return@announce
                }
                val i13 = guardState
                guardCounter = (i13 + 69) % 128
                guardCounter = ((i13 and 0x40) + (i13 or 0x40) + 1) % 128
                dispatch(arrayOf<Any?>(codecSource), 909956510, -909956482, System.identityHashCode(codecSource))
                (dispatch(arrayOf<Any?>(codecSource), 1402287128, -1402287064,
                  System.identityHashCode(codecSource)) as AppCompatTextView).announceForAccessibility(announcement)
                val i14 = guardCounter
                val i15 = i14 and 0x59
                val i16 = (i14 or 0x59) and i15.inv()
                val i17 = -(-(i15 shl 1))
                guardState = ((i16 xor i17) + ((i16 and i17) shl 1)) % 128
                // The view is made visible (0) after the announcement. This path returns here, so
                // the setVisibility further down is not reached as well.
                textView.setVisibility(0)
                // Worked number: a guardState of 100 gives (100 + 43) % 128 = 15.
                guardCounter = (guardState + 43) % 128
                return null
              }
            }
            val i12 = guardCounter
            val i13 = i12 and 0x7b
            val i14 = (i12 xor 0x7b) or i13
            guardState = (((i13 or i14) shl 1) - (i14 xor i13)) % 128
          }
          textView.setVisibility(0)
          guardCounter = (guardState + 43) % 128
          return null
        }
      }
      val i5 = guardState
      guardCounter = ((i5 xor 0x44) + ((i5 and 0x44) shl 1) + 1) % 128
      guardCounter = ((i5 xor 0x3d) + ((i5 and 0x3d) shl 1)) % 128
      textView.setText("")
      textView.setContentDescription("")
      // 4 is View.INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
      textView.setVisibility(4)
      val i6 = guardCounter
      val i7 = (i6 and 0x49.inv()) or (i6.inv() and 0x49)
      val i8 = (i6 and 0x49) shl 1
      guardState = (((i7 or i8) shl 1) - (i8 xor i7)) % 128
      return null
    }

    @JvmStatic
    private fun launchCoroutine(args: Array<Any?>): Any? {
      val codecSource = args[0] as CodecSource
      val instance = V_2
      J_2.j(codecSource, r_2.b, null, FinishLambda(codecSource, null), 2)
      val i = guardCounter
      val i1 = i and 9
      val i2 = (i xor 9) or i1
      val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
      guardState = i3 % 128
      if (i3 % 2 == 0) {
        throw NullPointerException()
      }
      return null
    }

    @JvmStatic
    private fun getScope(args: Array<Any?>): Any? {
      val codecSource = args[0] as CodecSource
      val i = guardCounter + 19
      guardState = i % 128
      val i1 = i % 2
      val isCapturing = codecSource.isCapturing
      if (i1 == 0) {
        throw NullPointerException()
      }
      // This returns the isCapturing field itself, not a copy made here.
      return isCapturing
    }

    @JvmStatic
    private fun initialize(args: Array<Any?>): Any? {
      val args1 = arrayOfNulls<Any>(1)
      val codecSource = args[0] as CodecSource
      args1[0] = codecSource
      val i = guardCounter
      guardState = d_2.u((i or 0x52) shl 1, i xor 0x52, -1, 128)
      val resolved = ArgUtils.resolve(args1, -1701860660, 1701860660,
        System.currentTimeMillis().toInt()) as String?
      if (!codecSource.initialized) {
        val i1 = guardCounter
        guardState = ((i1 xor 0x71) + ((i1 and 0x71) shl 1)) % 128
        codecSource.initialized = true
        val resolved2 = ArgUtils.resolve(arrayOf<Any?>(codecSource), -1701860660, 1701860660,
          System.currentTimeMillis().toInt()) as String?
        val animator = dispatch(arrayOf<Any?>(codecSource), -1612906484, 1612906488,
          System.identityHashCode(codecSource)) as Animator2
        // camera2, orientation and session are lateinit, and reading one that is unset throws
        // UninitializedPropertyAccessException, so all three must be set before initialize runs.
        // These isInitialized checks only move the counters and do not skip the reads.
        if (!codecSource::camera2.isInitialized) {
          val i2 = guardCounter
          guardState = ((i2 and 0x6d) + (i2 or 0x6d)) % 128
        }
        val camera = codecSource.camera2
        val i2 = guardCounter
        val i3 = i2 and 1
        guardState = ((((i2 xor 1) or i3) shl 1) - ((i2 or 1) and i3.inv())) % 128
        val duration = dispatch(arrayOf<Any?>(codecSource), 976475560, -976475538,
          System.identityHashCode(codecSource)) as Codecs.Duration
        if (!codecSource::orientation.isInitialized) {
          val i4 = guardState
          val i5 = i4 and 0x69
          val i6 = ((i4 xor 0x69) or i5) shl 1
          val i7 = -((i4 or 0x69) and i5.inv())
          guardCounter = ((i6 and i7) + (i6 or i7)) % 128
        }
        val orientation = codecSource.orientation
        val i4 = guardCounter
        val i5 = i4 xor 0x15
        val i6 = ((i4 and 0x15) or i5) shl 1
        val i7 = -i5
        val i8 = ((i6 and i7) + (i7 or i6)) % 128
        guardState = i8
        if (!codecSource::session.isInitialized) {
          val i9 = ((i4 or 0x18) shl 1) - (i4 xor 0x18) - 1
          guardState = i9 % 128
        }
        val session = codecSource.session
        val i9 = i8 and 0x1b
        guardCounter = ((i9) - (((i8 xor 0x1b) or i9).inv()) - 1) % 128
        // The animator is attached before its scale factor is set below.
        animator.attach(camera, duration, orientation, session.isEnabled)
        val args2 = arrayOfNulls<Any>(1)
        val animatedView = dispatch(arrayOf<Any?>(codecSource), 2005536321, -2005536312,
          System.identityHashCode(codecSource)) as AnimatedView
        args2[0] = animatedView
        // The scale value read here goes to both the animator and BackPressedCoroutine, so both
        // work from the same reading.
        val floatValue = AnimatedView.invokeMember(args2, 1194166192, -1194166182,
          System.identityHashCode(animatedView)) as Float
        (dispatch(arrayOf<Any?>(codecSource), -1612906484, 1612906488,
          System.identityHashCode(codecSource)) as Animator2).setHovalScaleFactor(floatValue)
        val instance = V_2
        J_2.j(codecSource, r_2.b, null, BackPressedCoroutine(codecSource, floatValue, null), 2)
        guardCounter = (guardState + 21) % 128
      }
      val i1 = guardState + 89
      guardCounter = i1 % 128
      if (i1 % 2 != 0) {
        throw NullPointerException()
      }
      return null
    }
  }
}
