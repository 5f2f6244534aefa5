/*
 * Turns a tap into one wallet action, chosen by the actionId fixed when the listener is built and
 * run against the WalletFragment it was given. Id 0 starts card registration for a result, and id
 * 1 only posts an event on the activity-scoped HistoryViewModel. Id 2 opens a purchase
 * confirmation screen, and every other id opens BuyCreditsActivity through the fragment's
 * openActivity.
 */
package app.home.pages

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.config.HistoryViewModel
import app.config.RequestCodes
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class CreditCardClickListener(
    private val fragment: WalletFragment,
    private val actionId: Int
) : View.OnClickListener {
    /**
     * Any id other than 0, 1 or 2, negatives included, takes the same path as 3.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val intent = Intent(fragment.context, RegisterCardActivity::class.java)
                // The fragment starts this, not its activity, so the REGISTER_CARD_REQUEST result
                // comes back to the fragment's onActivityResult.
                fragment.startActivityForResult(intent, RequestCodes.REGISTER_CARD_REQUEST)
            }

            1 -> {
                // Scoping the ViewModel to the host activity gives the same instance other
                // fragments of that activity get, so they see this "OK".
                ViewModelProvider(fragment.requireActivity())[HistoryViewModel::class.java]
                    .eventsX.post("OK")

            }

            // Both screens open with startActivity and no request code, so no result returns to
            // the fragment.
            2 -> {
                ViewModelProvider(fragment.requireActivity())[HistoryViewModel::class.java]
                if ("coastcity" == "bikes" || "coastcity" == "pedalvale" || "coastcity" == "pedalshare" || "coastcity" == "pedalport") {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            ConfirmNewBuyBikesActivity::class.java
                        )
                    )
                } else {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            ConfirmBuyActivity::class.java
                        )
                    )
                }
            }

            3 -> {
                fragment.openActivity(BuyCreditsActivity::class.java, RequestCodes.BUY_CREDITS_REQUEST)
            }

            else -> {
                fragment.openActivity(BuyCreditsActivity::class.java, RequestCodes.BUY_CREDITS_REQUEST)
            }
        }

    }

}
