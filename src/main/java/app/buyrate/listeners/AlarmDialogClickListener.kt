/*
 * Reacts to a choice in a dialog, and ACTION, fixed at construction, decides how the clicked index
 * is read. For ACTION 0 and 1, options holds alarm strings: the pick is stored in the activity's
 * static strAlarmValue and shown in labelView. ACTION 16 confirms the purchase, and any other
 * ACTION reads options as PaymentType values.
 */
package app.buyrate.listeners

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.dialog.AlertDialogBuilder
import app.dialog.DialogListener
import app.keys.PaymentType
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity

/**
 * options is untyped because its contents depend on ACTION; each branch casts the element and
 * throws ClassCastException on a mismatch.
 */
class AlarmDialogClickListener(val activity:ConfirmNewBuyZaeMapActivity,val options: ArrayList<*>,val ACTION: Int): DialogInterface.OnClickListener {

    constructor(options: ArrayList<*>,activity:ConfirmNewBuyZaeMapActivity):
            this(activity, options, 0)

    /** The park message dialog's confirm button (ACTION 16): no options, the purchase goes on. */
    constructor(activity: ConfirmNewBuyZaeMapActivity, ACTION: Int) : this(activity, arrayListOf<Any>(), ACTION)


    override fun onClick(dialog: DialogInterface, which: Int) {
        when (ACTION) {
            0 -> {
                ConfirmNewBuyZaeMapActivity.strAlarmValue = options.get(which) as String
                // The value "0" gets the txt_alarm_nesa_yes label, and any other value fills
                // txt_alarm_minutes; for example, "15" formats that string with 15.
                val label =  if(ConfirmNewBuyZaeMapActivity.strAlarmValue !="0") activity.getString(
                    R.string.txt_alarm_minutes,ConfirmNewBuyZaeMapActivity.strAlarmValue) else activity.getString(R.string.txt_alarm_nesa_yes)

                activity.binding.labelView.setText(label)
            }

            1 -> {
                // Index 6 is the extra custom row. The six-entry alarm list gives options the
                // indexes 0 to 5, so this index is handled before options.get could go out of
                // range. It opens a second dialog with a text field, and that dialog's OK is
                // handled by DialogListener with 9.
                if(which == 6) {
                    dialog.dismiss()
                    val inflater = activity.layoutInflater

                    val dialogView: View = inflater.inflate(R.layout.dialog_custom_alarm, null)
                    val mInputText: EditText = dialogView.findViewById(R.id.edtx_payment_amount)

                    val alertDialogBuilder: AlertDialogBuilder = AlertDialogBuilder(activity,0)
                        .withTitle("Personalizado")
                        .withView(dialogView)
                        .withPositiveButton("Ok", DialogListener(9,mInputText,activity))
                        .withNegativeButton("Cancelar")
                    alertDialogBuilder.show()
                } else {
                    ConfirmNewBuyZaeMapActivity.strAlarmValue = options.get(which) as String
                    val label =  if(ConfirmNewBuyZaeMapActivity.strAlarmValue !="0") activity.getString(
                        R.string.txt_alarm_minutes,ConfirmNewBuyZaeMapActivity.strAlarmValue) else activity.getString(R.string.txt_alarm_nesa_yes)

                    activity.binding.labelView.setText(label)
                }
            }

            16 -> {
                dialog.dismiss()
                activity.confirmPurchase()
            }

            else -> {
                // The static paymentType and the instance selectedPaymentType both receive the
                // same picked value.
                ConfirmNewBuyZaeMapActivity.paymentType = options.get(which) as PaymentType
                activity.selectedPaymentType = options.get(which) as PaymentType
            }
        }
    }
}
