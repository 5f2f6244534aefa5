/*
 * When Ok is tapped, reads the dialog's text field and hands the raw, unparsed text to the screen
 * given as owner.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.EditText
import app.history.HistoryFragment
import app.history.PurchaseHistoryFragment2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity

/**
 * Ok of a free-input dialog; [kind] picks what the typed text is: 2 the purchase history period
 * (days), 3 the usage history period (days), any other value the parking alarm's minutes.
 */
class DialogListener(val kind: Int, val input: EditText, val owner: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val text = input.text.toString()
        // owner is cast according to kind, so an owner of another type throws ClassCastException.
        when (kind) {
            2 -> (owner as PurchaseHistoryFragment2).loadHistory(text)
            3 -> (owner as HistoryFragment).fetchHistory(text)
            else -> {
                val activity = owner as ConfirmNewBuyZaeMapActivity
                // Only the exact text "0" picks txt_alarm_nesa_yes. "15" gives txt_alarm_minutes
                // filled with 15, and "00" also takes that minutes branch.
                ConfirmNewBuyZaeMapActivity.strAlarmValue = text
                val label = if (text != "0") activity.getString(R.string.txt_alarm_minutes, text)
                else activity.getString(R.string.txt_alarm_nesa_yes)
                activity.binding.labelView.setText(label)
            }
        }
    }
}
