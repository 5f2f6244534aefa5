/*
 * Handles a result value for the ticket screen: mode 0 treats it as a Ticket and updates the bike
 * adapter, while any other mode ignores the value and asks the ticket presenter to reload the
 * ticket list using credentials from preferences. A missing network and a thrown exception both
 * end in an error shown on the activity.
 */
package ticket.action

import android.util.Log
import app.config.VehicleTimerHelper
import app.request.TicketListRequest
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class TicketAddedHandler(
    private val activity: SubTabTicketActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(model: Any?) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if mode 0 is given anything but a Ticket, including
                // null.
                val ticket = model as Ticket
                val code = SubTabTicketActivity.initialCode
                activity.bikeAdapter.update(ticket)
            }

            else -> {
                val code = SubTabTicketActivity.initialCode
                val user = activity.appPreferenceHelper.user
                val userId = user?.globalId.orEmpty()
                val phone = activity.appPreferenceHelper.firebaseToken
                val name = activity.appPreferenceHelper.imei
                // Prefers userToken; only when it is exactly empty does accessToken go in its
                // place, e.g. "" gives accessToken, "abc" gives "abc".
                val deviceId =
                    if (activity.appPreferenceHelper.userToken == "") {
                        activity.appPreferenceHelper.accessToken
                    } else {
                        activity.appPreferenceHelper.userToken
                    }

                val ticketsList =
                    TicketListRequest(
                        name,
                        deviceId,
                        userId,
                        phone,
                    )
                try {
                    if (VehicleTimerHelper.isNetworkConnected(activity)) {
                        activity.ticketPresenter.requestTickets(ticketsList)
                    } else {
                        VehicleTimerHelper.createGenericError(activity)
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    VehicleTimerHelper.createDefaultError(activity)
                }
            }
        }
    }
}
