/*
 * Maps each button's action number to one step on the confirm-purchase screen, and uses that
 * activity for every launch, result and dialog. The rate list receives the screen's current
 * vehicle as an extra. The two list screens reply through the activity's activity-result callback
 * under their own request codes.
 */
package listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config.RequestCodes
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import dialogs.DialogDismissListener

/**
 * The zone purchase screen's buttons; [action] picks one: 0 the rate list (answered under
 * REQUEST_RATE), 1 the payment methods (REQUEST_PAYMENT_METHOD), 2 and 3 back to the vehicle
 * choice, 4 the alarm row (its minutes picker is not in the tree yet: the click does nothing), 5 buy, 6 the wallet's help text.
 */
class RateActionListener(val activity: ConfirmBuyZaeActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.startActivityForResult(
                Intent(activity, ZaeRateActivity::class.java).putExtra(RequestCodes.VEHICLE, activity.vehicle),
                RequestCodes.REQUEST_RATE
            )
            // The payment choice screen: it answers with the way of paying (EXTRA_PAYMENT_METHOD) and a picked card.
            1 -> activity.startActivityForResult(
                Intent(activity, TurnCardActivity::class.java),
                RequestCodes.REQUEST_PAYMENT_METHOD
            )
            // Both numbers go through the activity's own back handling, just as the system back
            // key does.
            2, 3 -> activity.onBackPressed()
            4 -> {}
            5 -> activity.validateAndPay()
            else -> AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.zae_info_title))
                .setMessage(activity.appPreferenceHelper.user?.walletRenvavex?.help)
                .setPositiveButton(activity.getString(R.string.action_ok), DialogDismissListener(18))
                .show()
        }
    }
}
