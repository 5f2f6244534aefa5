/*
 * Refills the rate list when a rate option is picked. The rates at that option index, taken from
 * the selected payment option, replace the adapter's items, and notifyDataSetChanged redraws the
 * list. If the payment option, its option list or the rates entry is null, the list stays as it
 * was.
 */
package app.buyrate.listeners

import app.ui.listeners.RateOptionChangeListener
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

class RateOptionSelectListener(val activity: ConfirmNewBuyZaeActivity) :
    RateOptionChangeListener {

    override fun onRateOptionSelected(optionIndex: Int) {
        activity.binding.toggleButton.apply {
            val options = activity.selectedPaymentOption?.ratesOption
            options?.let {
                val list = it[optionIndex]?.rates
                if (list != null) {
                    activity.rateOptionAdapter.apply {
                        activity.rateOptionAdapter.items.clear()
                        activity.rateOptionAdapter.items.addAll(list)
                        activity.rateOptionAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
