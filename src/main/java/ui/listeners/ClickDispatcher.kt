/*
 * Routes a view click to an action chosen by an integer code fixed at construction, casting the
 * untyped activity to the class that code expects. Codes 0, 1 and any unlisted value finish a
 * screen. Code 2 passes a new Vehicle to the view's button callback, and code 3 swaps a header
 * layout for a detail layout.
 */
package ui.listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bike.BikeView
import app.keys.ActionType
import app.ui.binding.ListItemBinding
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

class ClickDispatcher(
    val activity: Any,
    val clickListenerType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each branch casts activity without checking, so a code paired with the wrong object
        // throws ClassCastException on click.
        when (clickListenerType) {
            0 -> {
                (activity as DetailHistoricNewBikeActivity).finish()
            }
            1 -> {
                (activity as PaymentHistoryActivity).finish()
            }
            2 -> {
                (activity as BikeView).buttonCallback.handleAction(
                    Vehicle().apply {
                        // A fresh Vehicle with type "B" and tag true is built on every click and
                        // sent with the SINGLE_PASS action.
                        type = "B"
                        tag = true
                    }, ActionType.SINGLE_PASS
                )
            }
            // The header is set to GONE rather than INVISIBLE, so it gives up its space to the
            // detail layout.
            3 -> {
                (activity as ListItemBinding).apply {
                    (detailBinding.detailLayout as ConstraintLayout).visibility = View.VISIBLE
                    (headerBinding.headerLayout as ConstraintLayout).visibility = View.GONE
                }
            }
            else -> {
                (activity as PaymentsActivity).finish()
            }
        }
    }
}
