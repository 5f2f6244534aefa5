package com.jallelor.sdk.flow2

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.SessionFactory
import com.jallelor.sdk.protected_.AnimatedView
import com.jallelor.sdk.cameray.TaskRunner
import com.jallelor.sdk.crop.EventPackage
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope as F_2
import com.jallelor.sdk.utils.AnyMutableStateFlow as I_2

class VerificationActivity : AppCompatActivity(), F_2 {

  // Height of the system status bar, or 0 when the platform does not define it.
  private fun configureStatusBarSpace(): Int {
    // getIdentifier returns 0 for a missing resource, and takeIf skips the pixel lookup, which
    // would throw for id 0.
    return resources.getIdentifier("status_bar_height", "dimen", "android")
      .takeIf { it > 0 }?.let(resources::getDimensionPixelSize)
      ?: 0
  }

  /**
   * This is a getter, so every read makes a new dispatch call, with the current time truncated to
   * Int.
   */
  private val createTimer: I_2
    get() = SessionFactory.dispatch(
      arrayOf<Any?>(),
      705653992,
      -705653987,
      System.currentTimeMillis().toInt(),
    ) as I_2

  private fun bindCallback(scope: F_2): Any? =
    dispatch(arrayOf<Any?>(this, scope), -108220103, 108220114, System.identityHashCode(this))

  /**
   * Items run strictly in list order, and an EventHost item holds the loop until its handler
   * resumes the continuation, so later items wait for it.
   */
  private suspend fun processItems(events: List<EventPackage>) {
    for (item in events) {
      when (item) {
        is EventPackage.State ->
          dispatch(arrayOf<Any?>(this, item), 1917261793, -1917261792, System.identityHashCode(this))

        is EventPackage.EventHost ->
          // The handler may suspend; it receives the continuation and reports suspension itself.
          suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            dispatch(
              arrayOf<Any?>(this, item, continuation),
              1666523159,
              -1666523129,
              System.identityHashCode(this),
            )
          }

        is EventPackage.AnimationSpec ->
          dispatch(arrayOf<Any?>(this, item), 309584235, -309584167, System.identityHashCode(this))
      }
    }
  }

  private fun configureCapture(capture: EventPackage.AnimationSpec.Capture) {
    val animatedView = dispatch(
      arrayOf<Any?>(this),
      2005536321,
      -2005536312,
      System.identityHashCode(this),
    ) as AnimatedView
    val callback = AnimationCallback(this)
    val runner = TaskRunner(this, 2)
    val primaryValue = EventPackage.AnimationSpec.Capture.dispatch(
      arrayOf<Any?>(capture),
      1327005980,
      -1327005980,
      System.identityHashCode(capture),
    ) as Int
    val secondaryValue = EventPackage.AnimationSpec.Capture.dispatch(
      arrayOf<Any?>(capture),
      272766322,
      -272766318,
      System.identityHashCode(capture),
    ) as Int
    // primaryValue goes in both the argument array and the final parameter.
    AnimatedView.dispatch(
      arrayOf<Any?>(animatedView, callback, runner, primaryValue, secondaryValue),
      -248362606,
      248362639,
      primaryValue,
    )
  }

  /**
   * This is also resolved again on every access rather than cached.
   */
  private val titleView: AppCompatTextView
    get() = dispatch(
      arrayOf<Any?>(this),
      -233736704,
      233736711,
      System.identityHashCode(this),
    ) as AppCompatTextView
}
