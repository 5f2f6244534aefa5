package com.jallelor.sdk.flow2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.holders.ViewHolder
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.utils.ArithmeticHelper
import com.jallelor.sdk.protected_.AnimatedView
import com.jallelor.sdk.protected_.ShimmerView
import kotlinx.coroutines.CoroutineScope as F_2

open class VerificationActivity : AppCompatActivity(), F_2 {
  companion object {
    // State counters that every path advances; some branches depend on their parity.
    private var flowCounter: Int = 0
    private var flowCheck: Int = 0

    /**
     * os[0] must be a VerificationActivity; any other element type fails the cast with
     * ClassCastException before any view is touched.
     */
    private fun configureViews(os: Array<Any?>): Any? {
      val activity = os[0] as VerificationActivity
      // Counters are kept in 0..127 by the modulo; e.g. flowCounter 20 gives flowCheck (20 + 111)
      // % 128 = 3.
      flowCheck = (flowCounter + 111) % 128
      (dispatch(
          arrayOf(
              activity
          ), 1402287128, -1402287064, System.identityHashCode(activity),
      ) as AppCompatTextView).visibility = 0
      dispatch(
          arrayOf(
              activity, 0.9f
          ), -1988621271, 1988621281, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), 1181691402, -1181691362, System.identityHashCode(activity),
      )
      // The duration is fetched again at each later use instead of reusing this local, so each
      // check reads whatever dispatch returns at that moment.
      val duration = dispatch(
          arrayOf(
              activity
          ), 976475560, -976475538, System.identityHashCode(activity),
      ) as Codecs.Duration
      val text = Codecs.Duration.dispatch(
          arrayOf(
              duration
          ), 226386750, -226386750, System.identityHashCode(duration),
      ) as String
      // The non-null assertion throws NullPointerException if the formatter returns null, so the
      // text is never set to null.
      val formatted = ArithmeticHelper.dispatch(
          arrayOf(
              text, ""
          ), -1446073653, 1446073653, System.currentTimeMillis().toInt(),
      )!! as String
      dispatch(
          arrayOf(
              activity, formatted
          ), 1469572912, -1469572880, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), 706362732, -706362684, System.identityHashCode(activity),
      )
      // The text view is limited to one line only when the orientation disallows multiline text;
      // otherwise its maxLines is left as it was.
      if (!((dispatch(
              arrayOf(
                  activity
              ), 976475560, -976475538, System.identityHashCode(activity),
          ) as Codecs.Duration).let {
            Codecs.Duration.dispatch(arrayOf(it), 737698103, -737698087, System.identityHashCode(it))
          } as Orientation).allowsMultilineText()
      ) {
        flowCounter = (flowCheck + 85) % 128
        (dispatch(
            arrayOf(
                activity
            ), -1039352178, 1039352238, System.identityHashCode(activity),
        ) as AppCompatTextView).maxLines = 1
        flowCheck = (flowCounter + 89) % 128
      }
      val imageView = dispatch(
          arrayOf(
              activity
          ), 1414864229, -1414864164, System.identityHashCode(activity),
      ) as ImageView
      val conditionChecker: ConditionChecker = activity.conditionChecker
      flowCheck = (flowCounter + 3) % 128
      val imageVisibility: Int
      if (ConditionChecker.dispatch(
              arrayOf(
                  conditionChecker
              ), 1833783977, -1833783959, System.identityHashCode(conditionChecker),
          ) as Boolean
      ) {
        val step = flowCounter + 51
        imageVisibility = if (step % 2 == 0) 1 else 0
        flowCheck = (flowCounter + 91) % 128
      } else {
        flowCounter = (flowCheck + 77) % 128
        // Visibility 4 is View.INVISIBLE, which hides the image but keeps its layout space, unlike
        // GONE.
        imageVisibility = 4
      }
      imageView.visibility = imageVisibility
      dispatch(
          arrayOf(
              activity
          ), 1718555820, -1718555762, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), -1663956209, 1663956264, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), -1934767160, 1934767166, System.identityHashCode(activity),
      )
      // The cast to ShimmerView checks the type even though only View's visibility is used here.
      val shimmerView: View = dispatch(
          arrayOf(
              activity
          ), -380804849, 380804851, System.identityHashCode(activity),
      ) as ShimmerView
      val drawable: SessionScope = activity.drawable
      flowCheck = (flowCounter + 109) % 128
      val shimmerVisibility: Int
      // The shimmer is made visible (0) only when the session check passes, after the shimmer
      // dispatch runs; otherwise it is INVISIBLE.
      if (SessionScope.dispatch(
              arrayOf(
                  drawable
              ), -1614819816, 1614819816, System.identityHashCode(drawable),
          ) as Boolean
      ) {
        flowCounter = (flowCheck + 115) % 128
        (dispatch(
            arrayOf(
                activity
            ), -380804849, 380804851, System.identityHashCode(activity),
        ) as ShimmerView).let {
          ShimmerView.dispatch(arrayOf(it), -232268475, 232268480, System.identityHashCode(it))
        }
        flowCheck = (flowCounter + 21) % 128
        shimmerVisibility = 0
      } else {
        flowCheck = (flowCounter + 111) % 128
        shimmerVisibility = 4
      }
      shimmerView.visibility = shimmerVisibility
      val animatedView = dispatch(
          arrayOf(
              activity
          ), 2005536321, -2005536312, System.identityHashCode(activity),
      ) as AnimatedView
      var portrait = true
      // Only PORTRAIT and REVERSE_PORTRAIT leave portrait true; every other orientation sets it
      // false before setPortraitMode is called.
      if (((dispatch(
              arrayOf(
                  activity
              ), 976475560, -976475538, System.identityHashCode(activity),
          ) as Codecs.Duration).let {
            Codecs.Duration.dispatch(arrayOf(it), 737698103, -737698087, System.identityHashCode(it))
          } as Orientation) != Orientation.PORTRAIT
      ) {
        val state = flowCheck
        flowCounter = ((state xor 0x3a) + ((state and 0x3a) shl 1) + -1) % 128
        if (((dispatch(
                arrayOf(
                    activity
                ), 976475560, -976475538, System.identityHashCode(activity),
            ) as Codecs.Duration).let {
              Codecs.Duration.dispatch(arrayOf(it), 737698103, -737698087, System.identityHashCode(it))
            } as Orientation) != Orientation.REVERSE_PORTRAIT
        ) {
          flowCounter = (flowCheck + 21) % 128
          portrait = false
        }
      }
      if (portrait) {
        flowCounter = (flowCheck + 121) % 128
      }
      animatedView.setPortraitMode(portrait)
      (dispatch(
          arrayOf(
              activity
          ), 2005536321, -2005536312, System.identityHashCode(activity),
      ) as AnimatedView).setSurroundColor(
          (dispatch(
              arrayOf(
                  activity
              ), 976475560, -976475538, System.identityHashCode(activity),
          ) as Codecs.Duration).let {
            Codecs.Duration.dispatch(arrayOf(it), -1790552703, 1790552712, System.identityHashCode(it))
          } as Int,
      )
      flowCheck = (flowCounter + 103) % 128
      return null
    }

    private fun finishIfFinishing(os: Array<Any?>): Any? {
      val activity: Activity = os[0] as VerificationActivity
      val step = flowCheck + 49
      flowCounter = step % 128
      val finishing = activity.isFinishing
      if (step % 2 != 0) {
        val quotient = 99 / 0
      }
      // The extra dispatch runs only while the activity is finishing; otherwise just the counters
      // change.
      if (finishing) {
        dispatch(
            arrayOf(
                activity
            ), -374194641, 374194708, System.identityHashCode(activity),
        )
        flowCounter = (flowCheck + 37) % 128
      }
      val check = flowCounter + 99
      flowCheck = check % 128
      if (check % 2 == 0) {
        throw NullPointerException()
      }
      return null
    }

    private fun getRootLayout(os: Array<Any?>): Any? {
      val activity = os[0] as VerificationActivity
      val state = flowCheck
      flowCounter = (state + 49) % 128
      // viewHolder is lateinit, so calling this before it is assigned throws
      // UninitializedPropertyAccessException.
      val viewHolder: ViewHolder = activity.viewHolder
      flowCounter = (state + 57) % 128
      val rootLayout: FrameLayout = viewHolder.rootLayout
      flowCheck = (flowCounter + 123) % 128
      return rootLayout
    }
  }

  /**
   * These lateinit fields must be assigned before configureViews or getRootLayout reads them;
   * reading one first throws UninitializedPropertyAccessException.
   */
  private lateinit var drawable: SessionScope
  private lateinit var conditionChecker: ConditionChecker
  private lateinit var viewHolder: ViewHolder
}
