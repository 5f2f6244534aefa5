/*
 * Holds the running credit total for BuyCreditsActivity and puts the screen back in its starting
 * state. Construction stores the activity, tags and adapter, styles the confirm button and then
 * calls reset, which the click listener also calls for action 1. reset zeroes the total, disables
 * every value tag and makes sure each is in the activity's allItems. It then refreshes the adapter
 * and rewrites the total labels.
 */
package app.buycredits

import app.adapter.BikeAdapter
import android.view.View
import android.widget.TextView
import app.bike.ValueTag
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ValueMaxMin
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import com.google.android.material.button.MaterialButton
import app.config.UiHelper
import java.text.NumberFormat
import java.util.Locale

class CreditCalculator(
    activity: BuyCreditsActivity,
    cadCurrency: String,
    currency: String,
    value: ValueMaxMin,
    valueTags: ArrayList<ValueTag>,
    valueTagsAdapter: BikeAdapter
) {
    val activity: BuyCreditsActivity
    /**
     * Read by the click listener as the amount sent to the confirmation screen.
     */
    var total = 0.0
    val valueTags: ArrayList<ValueTag>
    val valueTagsAdapter: BikeAdapter
    private val currency: String

    init {
        this.total = 0.0
        this.activity = activity
        this.valueTags = valueTags
        this.valueTagsAdapter = valueTagsAdapter
        this.currency = currency
        UiHelper.applyButtonStyleCompact(activity, activity.binding.btConfirmBuy as MaterialButton, true)
        reset()
    }

    fun reset() {
        total = 0.0
        var confirm_buy_button: MaterialButton =
            activity.binding.btConfirmBuy as MaterialButton
        UiHelper.applyButtonStyleCompact(activity, confirm_buy_button, true)

        // Tags are changed in place, so the adapter refresh redraws them with enable false.
        for (i in valueTags) {
            i.enable = false
            // Tags already in allItems are not appended again.
            if (!activity.allItems.contains(i)) activity.allItems.add(i)
        }
        valueTagsAdapter.notifyDataSetChanged()
        // The city decides whether the total is shown in hours, in CAD or in the currency
        if ("caraguatatuba" == "santos") {

            (activity.binding.primaryText as TextView).setText("0 h")
            (activity.binding.secondaryText as TextView).setText(
                String.format(activity.getString(R.string.tickets),
                    currency,
                    NumberFormat.getCurrencyInstance(Locale("pt", "br")).format(0.0).replace("R$", "")
                )
            )
        } else if ("caraguatatuba" == "saopaulo"
            || "caraguatatuba" == "fortaleza"
        ) {
            (activity.binding.primaryText as TextView).setText("0 CAD")
            (activity.binding.secondaryText as TextView).setVisibility(View.GONE);
        }
        else {
            (activity.binding.primaryText as TextView).setText(
                String.format(activity.getString(R.string.tickets),
                    currency,
                    NumberFormat.getCurrencyInstance(Locale("pt", "br")).format(0.0).replace("R$", "")
                )
            )
            (activity.binding.secondaryText as TextView).setVisibility(View.GONE);
        }
    }

    /**
     * Gives the total via Double.toString, e.g. "0.0" right after reset.
     */
    override fun toString(): String {
        return total.toString()
    }
}
