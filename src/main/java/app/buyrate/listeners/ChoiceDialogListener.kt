/*
 * Handles a tap in a single-choice dialog on the buy screen and writes the chosen entry back into
 * ConfirmNewBuyZaeActivity, either as a default buy amount or as a payment type.
 */
package app.buyrate.listeners

import android.content.DialogInterface
import app.keys.PaymentType
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

/**
 * The constructor used sets kind: items first gives 0 (amount strings), activity first gives 1
 * (PaymentType values). The items must be of that type, or the cast in onClick throws.
 */
class ChoiceDialogListener private constructor(private val kind: Int, private val activity: ConfirmNewBuyZaeActivity, private val items: List<*>) : DialogInterface.OnClickListener {

    constructor(items: List<*>, activity: ConfirmNewBuyZaeActivity) : this(0, activity, items)

    constructor(activity: ConfirmNewBuyZaeActivity, paymentTypeList: List<*>) : this(1, activity, paymentTypeList)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                ConfirmNewBuyZaeActivity.defaultAmount = items[which] as String
                // The "0" entry shows the choose-amount label instead of a currency value, while
                // "10", for example, is formatted with the currency prefix.
                val amountText: String = if (ConfirmNewBuyZaeActivity.defaultAmount != "0")
                    activity.getString(R.string.system_default_currency_prefix_value, ConfirmNewBuyZaeActivity.defaultAmount)
                else activity.getString(R.string.zae_choose_amount_option)
                activity.binding.paymentType.text = amountText
            }
            else -> {
                // Kind 1 stores the type both on this activity and in the shared companion field.
                activity.paymentType = items[which] as PaymentType
                ConfirmNewBuyZaeActivity.cardPaymentType = items[which] as PaymentType
            }
        }
    }
}
