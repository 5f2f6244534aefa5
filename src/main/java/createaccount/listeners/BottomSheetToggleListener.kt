/*
 * Hides the keyboard through the activity and flips the bottom sheet between collapsed and
 * expanded, with hidden also going to collapsed. Both mode values run the same code.
 */
package createaccount.listeners

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetToggleListener(
    private val activity: CreateAccountActivity,
    private val behavior: BottomSheetBehavior<*>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                hideKeyboardAndToggle(behavior)
            }

            else -> {
                hideKeyboardAndToggle(behavior)
            }
        }
    }

    private fun hideKeyboardAndToggle(behavior: BottomSheetBehavior<*>) {
        activity.hideKeyboard()
        // Any other state, such as dragging or settling, leaves the sheet as it is, so a tap
        // during that time only hides the keyboard.
        when (behavior.state) {
            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_EXPANDED -> behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            BottomSheetBehavior.STATE_COLLAPSED -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
