/*
 * Packages one of several no-argument actions tied to an activity as a function value, chosen by
 * type. The actions are closing a screen, moving from the splash screen to the introduction,
 * reporting the activity fully drawn, reading a Vehicle extra from a confirm-purchase intent, or
 * tracking whether the soft keyboard is open on the main screen. invoke returns the Vehicle for
 * the three extra-reading types, null after reporting fully drawn, and Unit for every other type.
 * The type must match the owner's class, because each branch casts without a check.
 */
package app.forms

import android.graphics.Rect
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.config.RequestCodes
import app.databinding.ToolbarBinding

class ThunkFunction(
    val owner: ComponentActivity,
    type : Int
) : ()-> Any?{

    val type : Int = type

    override fun invoke() : Any? {
        when(type) {
            0 -> {
                val b = owner as PromotionalCodeActivity
                b.finish()
            }
            1 -> {
                val b = owner as SplashActivity
                b.navigateTo(IntroductionActivity::class.java)
                b.finish()
            }
            2 -> {
                owner.reportFullyDrawn()
                return null
            }
            3 -> {
                val b = owner as ConfirmBuyZaeActivity
                // Returns null when the intent carries no extra under RequestCodes.VEHICLE.
                return b.intent.getParcelableExtra<Vehicle>(RequestCodes.VEHICLE)
            }
            4 -> {
                val b = owner as ConfirmNewBuyZaeActivity
                return b.intent.getParcelableExtra<Vehicle>(RequestCodes.VEHICLE)
            }
            5 -> {
                val b = owner as ConfirmNewBuyZaeMapActivity
                return b.intent.getParcelableExtra<Vehicle>(RequestCodes.VEHICLE)
            }
            6 -> {
                val b = owner as IrregularityActivity
                b.finish()
            }
            7 -> {
                val b = owner as IrregularityNewActivity
                b.finish()
            }
            8 -> {
                val b = owner as IrregularityNewDetailActivity
                b.finish()
            }
            9 -> {
                val b = owner as IrregularityPopupActivity
                ((b.binding.addressInput as ToolbarBinding).container as ConstraintLayout).setVisibility(View.VISIBLE)
                b.finish()
            }
            else -> {
                val b = owner as MainActivity
                val r = Rect()
                // The keyboard height is derived by comparing the content view's height with the
                // bottom of the visible window frame.
                val rootView: View = b.findViewById(android.R.id.content)
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = rootView.height

                // Example: a content view 2000 pixels tall whose visible frame ends at 1200 gives
                // a keypad height of 800.
                val keypadHeight: Int = screenHeight - r.bottom

                // At a height of 2000 the threshold is 300 pixels, so a keypad height of 800
                // counts as open and anything up to 300 counts as closed.
                val isNowOpen = keypadHeight > screenHeight * 0.15

                // The bottom navigation changes only when the state flips, so repeated calls with
                // the keyboard unchanged leave it as it is.
                if (b.keyboardVisible != isNowOpen) {
                    if (isNowOpen) {
                        (b.requireBinding().bottomNavigation as BottomNavigationView).visibility = View.GONE
                    } else {
                        (b.requireBinding().bottomNavigation as BottomNavigationView).visibility = View.VISIBLE
                    }
                }

                // The state is stored on every call, so the next invoke compares against the
                // latest reading.
                b.keyboardVisible = isNowOpen
            }
        }
        return Unit
    }
}
