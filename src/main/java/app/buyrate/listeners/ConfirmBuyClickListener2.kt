/*
 * Handles clicks on the purchase confirmation activity, and ACTION, fixed at construction, chooses
 * the behaviour: the alarm picker, payment entry, help text, place search, card registration,
 * going back, or showing and hiding rows of the activity's binding. All of the work goes through
 * the activity's state: the static lists and strAlarmValue it shares with
 * AlarmDialogClickListener, plus isToggled, paymentOption and screenLanguages. The order in which
 * the alarm rows are built fixes the indexes that AlarmDialogClickListener later receives, so the
 * two must change together.
 */
package app.buyrate.listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog.Builder
import androidx.fragment.app.FragmentManager
import app.datetime.DateTimeParser
import app.dialog.AlertDialogBuilder
import dialogs.DialogDismissListener
import androidx.core.content.ContextCompat
import app.ui.callback.PaymentOptionsFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.Arrays
import java.util.Objects

class ConfirmBuyClickListener2(val activity:ConfirmNewBuyZaeMapActivity, val ACTION: Int):  View.OnClickListener {

    override fun onClick(v:View) {

        when(ACTION) {

            0 -> { val flavor = "caraguatatuba"
                if(flavor == "zaepiracicaba" ||
                    flavor == "zaebarretos" ||
                    flavor == "zaepalmares" ||
                    flavor == "zaecamacari" ||
                    flavor == "zaebarueri") {
                ConfirmNewBuyZaeMapActivity.lists.clear()
                val strAlarmList = arrayListOf("5", "10","15","20","25","0")

                for(i in 0 until strAlarmList.size-1) {
                    val alarmItem = activity.resources.getString(R.string.txt_alarm_minutes, strAlarmList[i])
                    ConfirmNewBuyZaeMapActivity.lists.add(alarmItem)
                }
                    val closeitem = activity.resources.getString(R.string.txt_alarm_nesa_yes)
                    ConfirmNewBuyZaeMapActivity.lists.add(closeitem)

                    // Opção de alarme personalizado
                    val alarmItemCustom = activity.resources.getString(R.string.txt_alarm_nesa_custom)
                    ConfirmNewBuyZaeMapActivity.lists.add(alarmItemCustom)

                    val builder: AlertDialogBuilder = AlertDialogBuilder(
                        activity,
                        R.style.AlertDialogCustomTheme
                    )
                        .withTitle(activity.getString(R.string.label_alarm))
                        .withNegativeButton(activity.getString(R.string.txt_cancel))
                        .withPositiveButton(activity.getString(R.string.txt_ok), null)
                        .withSingleChoiceItems(ConfirmNewBuyZaeMapActivity.lists.toTypedArray<CharSequence>(),0, AlarmDialogClickListener(activity, strAlarmList, 1))
                    builder.show()
                }
            else {
                    // lists is static on the activity, so it is cleared first to keep repeated
                    // clicks from appending duplicate rows.
                    ConfirmNewBuyZaeMapActivity.lists.clear()
                    val strAlarmList = arrayListOf("5", "10","15","20","25","0")

                    // The loop stops one short of the end, so only "5" to "25" get minute labels.
                    // The final "0" is added as the txt_alarm_nesa_yes row, which keeps row
                    // positions 0 to 5 aligned with the strAlarmList indexes 0 to 5 that the
                    // listener reads.
                    for(i in 0 until strAlarmList.size-1) {
                        val alarmItem = activity.resources.getString(R.string.txt_alarm_minutes, strAlarmList[i])
                        ConfirmNewBuyZaeMapActivity.lists.add(alarmItem)
                    }


                    val closeitem = activity.resources.getString(R.string.txt_alarm_nesa_yes)
                    ConfirmNewBuyZaeMapActivity.lists.add(closeitem)

                    // The preselected row is strAlarmValue parsed with toInt, which throws
                    // NumberFormatException on a non-numeric value. The two-argument listener
                    // constructor means ACTION 0.
                    val builder: AlertDialogBuilder = AlertDialogBuilder(
                        activity,
                        0
                    )
                        .withTitle(activity.getString(R.string.label_alarm))
                        .withNegativeButton(activity.getString(R.string.txt_cancel))
                        .withPositiveButton(activity.getString(R.string.txt_ok), null)
                        .withSingleChoiceItems(ConfirmNewBuyZaeMapActivity.lists.toTypedArray<CharSequence>(), ConfirmNewBuyZaeMapActivity.strAlarmValue.toInt(), AlarmDialogClickListener(strAlarmList, activity))
                    builder.show()
                }
            }

            1 -> {

                // A payment option with a dynamic security code opens PaymentOptionsFragment.
                // Otherwise, including when paymentOption is null, the payment fragment is built
                // from the activity's dialog input, params and option.
                if(activity.paymentOption != null && activity.paymentOption!!.isSecurityCodeDynamic ==true) {
                    val  fm: FragmentManager = activity.getSupportFragmentManager()
                    val paymentOptionsFragment: PaymentOptionsFragment = PaymentOptionsFragment()
                    paymentOptionsFragment.targetFragment
                    paymentOptionsFragment.show(fm, "isSecurityCodeDynamic")
                }else {
                    val dialog = DateTimeParser.createPaymentFragment(
                        activity.paymentDialogInput,
                        activity.getPaymentDialogParams(),
                        activity.paymentOption
                    )

                    // The fragment is shown under its own tag.
                    dialog.show(activity.getSupportFragmentManager(), dialog.tag)
                }


            }

            2 -> {
                val helpDialog: Builder = Builder(activity)
                helpDialog.setTitle(activity.getString(R.string.label_help))

                // help stays null when there is no user or the user has no walletRenvavex.
                var help: String? = null
                val user = activity.getUserSource().getUser()
                if (user != null) {
                    val wallet = user.walletRenvavex
                    if (wallet != null) {
                        help = wallet.help
                    }
                }
                helpDialog.setMessage(help)

                helpDialog.setPositiveButton(
                    activity.getString(R.string.txt_ok),
                    DialogDismissListener(19)
                )
                helpDialog.show()
            }
            3 -> {

                // Only the ID, name, address and coordinates are requested; the picked place
                // returns to the activity under autocompleteRequestCode.
                val fields: List<Place.Field> = Arrays.asList(
                    Place.Field.ID,
                    Place.Field.NAME,
                    Place.Field.ADDRESS,
                    Place.Field.LAT_LNG
                )

                // Opens full-screen autocomplete with results limited to Brazil through
                // setCountry("BR").
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields
                )
                    .setCountry("BR")
                    .build(activity)

                activity.startActivityForResult(intent, activity.autocompleteRequestCode)
            }
            4 -> {
                // This replaces the activity's own intent property, so later reads of
                // activity.intent see the RegisterCardActivity intent. The result comes back with
                // request code 2.
                activity.intent = Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                val intent: Intent = activity.intent
                activity.startActivityForResult(intent, 2)
            }

            5 -> {

                // Behaves the same as the else branch for unknown ACTION values.
                activity.onBackPressed()

            }


            // Shows only rowThree with the not-allowed message, hiding the other rows, the primary
            // button, the caption and the switch, then refreshes the layout.
            6 -> { activity.binding.rowThree.setVisibility(View.VISIBLE)

                activity.binding.rowSeven.setVisibility(View.GONE)
                activity.binding.rowOne.setVisibility(View.GONE)
                activity.binding.primaryButton.setVisibility(View.GONE)
                activity.binding.rowSix.setVisibility(View.GONE)
                activity.binding.rowEight.setVisibility(View.GONE)
                activity.binding.rowFive.setVisibility(View.GONE)
                activity.binding.captionView.setVisibility(View.GONE)
                activity.binding.enableSwitch.setVisibility(View.GONE)

                activity.binding.messageView.setText(activity.getString(R.string.txt_active_multifortal_notallowed))
                activity.rotateArrow(activity.binding.tvArrowDownMap,false)
                activity.refreshLayout()
            }
            // Hides rowThree and brings back only rowFive and rowEight; rowOne, rowSeven, rowSix,
            // the primary button, the caption and the switch hidden by action 6 stay hidden.
            7 -> {activity.binding.rowThree.setVisibility(View.GONE)


                activity.rotateArrow(activity.binding.tvArrowDownMap,true)
                activity.rotateArrow(activity.binding.ivSelectOption,false)
                activity.binding.rowFive.setVisibility(View.VISIBLE)
                activity.binding.rowEight.setVisibility(View.VISIBLE)}
            // Collapses the option rows and resets isToggled to false, which is the only place in
            // this listener that sets it to false.
            8 -> {activity.binding.rowFive.setVisibility(View.VISIBLE)
                activity.binding.rowEight.setVisibility(View.VISIBLE)
                activity.binding.rowSix.setVisibility(View.GONE)
                activity.binding.rowSeven.setVisibility(View.GONE)
                activity.toggleOptions(false)
                activity.rotateArrow(activity.binding.ivSelectOption,false)
                activity.refreshLayout()

                activity.isToggled = false
                var list = activity.screenLanguages
                var alarmAschedule: ScreenLanguages? = null
                if (list != null) {
                    // Takes the first entry named PAYMENT_OPTION. Title and description each fall
                    // back to their own string resource when the list, the entry or that field is
                    // null.
                    alarmAschedule = list.firstOrNull({
                        it.name == "PAYMENT_OPTION"
                    })
                }
                val title = alarmAschedule?.title?:activity.getString(R.string.txt_alert_title)
                val labelMessage = alarmAschedule?.description?:activity.getString(R.string.txt_alert_messsage)

                activity.binding.footerView.setText(title)
                activity.binding.valueView.setText(labelMessage)
                // The caption is blanked so that no earlier text stays beside the new title and
                // message.
                activity.binding.captionView.setText("")


                activity.binding.iconThree.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_empty_warning))
            }
            // isToggled is set to true after either branch. So after action 8 resets it, the first
            // click runs the hide branch, and every later click runs the show branch.
            9 -> {   if(activity.isToggled == true) {

                activity.binding.rowSix.setVisibility(View.VISIBLE)
                activity.binding.rowSeven.setVisibility(View.VISIBLE)
                // actionButtonOne rotates anticlockwise while rowSix and rowSeven expand, and
                // clockwise when rowSix collapses.
                activity.rotate_AntiClockwise(activity.binding.actionButtonOne)
                activity.binding.rowSix.startAnimation(activity.showAnimation)
                activity.toggleOptions(false)
            }
            else{

                activity.binding.rowSix.setVisibility(View.GONE)
                activity.rotate_Clockwise(activity.binding.actionButtonOne)
                // rowSix is already GONE when hideAnimation starts on it.
                activity.binding.rowSix.startAnimation(activity.hideAnimation)
            }
                activity.isToggled = true
            }

            else -> {  activity.onBackPressed() }
        }
    }
}
