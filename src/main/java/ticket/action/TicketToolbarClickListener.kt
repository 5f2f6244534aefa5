/*
 * Click listener for toolbar actions of the ticket screen, chosen by mode. Modes 0 and 1 open
 * another screen with a bundle carrying the ticket request code, mode 2 closes the activity, and
 * any other mode shows a confirmation dialog. That dialog's positive button is a
 * TicketDialogListener in mode 0, so accepting it sends the ticket request.
 */
package ticket.action

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog.Builder
import app.config.RequestCodes
import dialogs.DialogDismissListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class TicketToolbarClickListener(
    private val activity: SubTabTicketActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val code = SubTabTicketActivity.initialCode
                // The bundle carries TICKET_REQUEST_CODE under REQUEST_CODE_KEY for the opened
                // screen.
                val bundle = Bundle()
                bundle.putInt(
                    RequestCodes.REQUEST_CODE_KEY,
                    RequestCodes.TICKET_REQUEST_CODE,
                )
                // Only these build flavours use the bike purchase confirmation screen
                if ("caraguatatuba" == "bikesjc" ||
                    "caraguatatuba" == "pelotas" ||
                    "caraguatatuba" == "bicicletar" ||
                    "caraguatatuba" == "bikesantos" ||
                    "caraguatatuba" == "bikes"
                ) {
                    activity.openActivity(
                        bundle,
                        ConfirmNewBuyBikesActivity::class.java,
                    )
                } else {
                    activity.openActivity(
                        bundle,
                        ConfirmBuyActivity::class.java,
                    )
                }
            }

            1 -> {
                val code = SubTabTicketActivity.initialCode
                // Same bundle as mode 0, but the destination is always the speed screen.
                val bundle = Bundle()
                bundle.putInt(
                    RequestCodes.REQUEST_CODE_KEY,
                    RequestCodes.TICKET_REQUEST_CODE,
                )
                activity.openActivity(
                    bundle,
                    SpeedActivity::class.java,
                )
            }

            2 -> {
                val code = SubTabTicketActivity.initialCode
                // Finishing returns the user to whatever screen is below this one in the back
                // stack.
                activity.finish()
            }

            else -> {
                val code = SubTabTicketActivity.initialCode
                val builder = Builder(activity)
                // Title and message come from screenLanguages; when it is null both are passed as
                // null.
                builder.setTitle(
                    activity.screenLanguages
                        ?.title,
                )
                // Non-cancelable, so back or an outside tap cannot close it; the user must pick
                // one of the two buttons.
                builder.setCancelable(false)
                builder.setMessage(
                    activity.screenLanguages
                        ?.description,
                )
                // Accepting hands off to TicketDialogListener mode 0, which sends the ticket
                // request and dismisses.
                builder.setPositiveButton(
                    activity.getString(R.string.bike_ticket_desc),
                    TicketDialogListener(activity, 0),
                )
                builder.setNegativeButton(
                    activity.getText(R.string.string_negative_button_return),
                    DialogDismissListener(2),
                )
                builder.show()
            }
        }
    }
}
