/*
 * Handles the buttons of dialogs on the ticket screen, picking behaviour by mode. Mode 0 is the
 * positive button of the toolbar dialog: it builds a TicketRequest from the current ticket, the
 * options switch and stored credentials and sends it through the presenter when the network is up.
 * Mode 1 hides the info container, and other modes mark the reservation available before starting
 * a purchase. Every branch dismisses the dialog.
 */
package ticket.action

import android.content.DialogInterface
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.VehicleTimerHelper
import app.keys.BikeStatus
import app.requests.TicketRequest
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import com.google.android.material.switchmaterial.SwitchMaterial

class TicketDialogListener(
    private val activity: SubTabTicketActivity,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        when (mode) {
            0 -> {
                val code = SubTabTicketActivity.initialCode
                // With no current ticket no request is made, but the dialog is still dismissed
                // below.
                activity.ticket?.let { ticket ->
                    val active = (activity.binding.optionsLayout.switchMaterial as SwitchMaterial).isChecked
                    val user = activity.appPreferenceHelper.user
                    val userId = user?.globalId.orEmpty()
                    // Boolean toString yields the strings "true" or "false" sent in the request.
                    val active1 = active.toString()
                    val id = ticket.ticketToken.toString()
                    val deviceId =
                        if (activity.appPreferenceHelper.userToken == "") {
                            activity.appPreferenceHelper.accessToken
                        } else {
                            activity.appPreferenceHelper.userToken
                        }
                    val ticketEntrance =
                        TicketRequest(
                            deviceId,
                            userId,
                            id,
                            active1,
                        )
                    try {
                        if (VehicleTimerHelper.isNetworkConnected(activity)) {
                            activity.ticketPresenter.requestTicket(ticketEntrance)
                        } else {
                            VehicleTimerHelper.createGenericError(activity)
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        VehicleTimerHelper.createDefaultError(activity)
                    }
                }
                di.dismiss()
            }

            1 -> {
                val code = SubTabTicketActivity.initialCode
                di.dismiss()
                // A null container skips hiding; a view of another type makes the cast throw.
                val constraintLayout = (activity.binding.infoLayout.container as ConstraintLayout?)
                constraintLayout?.visibility = View.GONE
            }

            else -> {
                val code = SubTabTicketActivity.initialCode
                di.dismiss()
                // The status is set before startPurchase runs, so the purchase starts from the
                // available state.
                activity.reservationStatus = BikeStatus.AVAILABLE
                activity.startPurchase()
            }
        }
    }
}
