/*
 * Handles the buy-credits screen's button clicks, choosing by action code. 0 closes the activity,
 * 1 clears the calculator, and any other value opens ConfirmBuyCreditsActivity with request code
 * 2.
 */
package app.buycredits

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity

class BuyCreditsClickListener(activity: BuyCreditsActivity, action: Int) :
    View.OnClickListener {
    private val activity: BuyCreditsActivity
    private val action: Int

    init {
        this.activity = activity
        this.action = action
    }

    public override fun onClick(v: View) {
        if (action == 0) {
            activity.finish()
        } else if (action == 1) {
            activity.calculator.reset()
        } else {
            // For a total of 15.0, ticket is the string "15.0" and value the double 15.0. A
            // missing selected tag falls back to emptyValue.
            val extras = Bundle()
            extras.putParcelable("valueTag", activity.selectedValueTag ?: activity.emptyValue)
            extras.putString("ticket", "" + activity.calculator.total)
            extras.putDouble("value", activity.calculator.total.toString().toDouble())
            activity.openActivityForResult(
                2,
                extras,
                ConfirmBuyCreditsActivity::class.java
            )
        }
    }
}
