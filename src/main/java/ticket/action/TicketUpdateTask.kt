/*
 * Runs one of three ticket-screen actions chosen by mode. Mode 0 tells the bike adapter an item
 * was inserted, mode 1 sends a ticket update request and any other mode sends a ticket status
 * request that also carries the ticket's position and station. Modes 1 and beyond build their
 * request from the current ticket's token, the user's global id stored in pendingMessage, and
 * credentials from preferences, and only reach the presenter when the network is connected.
 * BitmapLoadCallback hands a mode 2 instance to the confirmation dialog.
 */
package ticket.action

import android.util.Log
import app.config.VehicleTimerHelper
import app.requests.TicketStatusRequest
import app.requests.TicketUpdateRequest
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class TicketUpdateTask(
    private val activity: SubTabTicketActivity,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val code = SubTabTicketActivity.initialCode
                // Nothing is notified when bikes is null; otherwise the current list size is
                // passed as the inserted position.
                activity.bikes?.let {
                    activity.bikeAdapter.notifyItemInserted(it.size)
                }
            }

            1 -> {
                val code = SubTabTicketActivity.initialCode
                // Without a current ticket or token the task returns before touching
                // pendingMessage or sending anything.
                val ticketId =
                    activity.ticket
                        ?.ticketToken
                        ?: return
                // pendingMessage is overwritten only when a global id exists; otherwise its
                // earlier value is what gets sent.
                activity.appPreferenceHelper.user?.globalId?.let {
                    activity.pendingMessage = it
                }
                // Empty userToken falls back to accessToken; any non-empty userToken is used as
                // is.
                val deviceId =
                    if (activity.appPreferenceHelper.userToken == "") {
                        activity.appPreferenceHelper.accessToken
                    } else {
                        activity.appPreferenceHelper.userToken
                    }
                val userName = activity.appPreferenceHelper.imei
                try {
                    if (VehicleTimerHelper.isNetworkConnected(activity)) {
                        // Constructor arguments are positional; the last one is always the string
                        // "false".
                        activity.ticketPresenter.updateTicket(
                            TicketUpdateRequest(
                                userName,
                                deviceId,
                                activity.pendingMessage,
                                ticketId,
                                false.toString(),
                            ),
                        )
                    } else {
                        VehicleTimerHelper.createGenericError(activity)
                    }
                } catch (e: Exception) {
                    // Exceptions from the connectivity check or the presenter are logged and
                    // replaced by the activity's default error.
                    Log.e("Plataforma", "Error: ", e)
                    VehicleTimerHelper.createDefaultError(activity)
                }
            }

            else -> {
                // The ticket is read again inside; the check here only skips the whole branch when
                // there is no token.
                if (activity.ticket?.ticketToken != null) {
                    activity.ticket
                        ?.ticketToken
                        ?.let { ticketId ->
                            val positionNumber =
                                activity.ticket
                                    ?.status
                                    ?.position
                                    .toString()
                            // Position and station come through safe calls, so a missing status
                            // turns each into the text "null" rather than failing.
                            val stationId =
                                activity.ticket
                                    ?.status
                                    ?.stationId
                                    .toString()
                            activity.appPreferenceHelper.user?.globalId?.let {
                                activity.pendingMessage = it
                            }
                            val token =
                                if (activity.appPreferenceHelper.userToken == "") {
                                    activity.appPreferenceHelper.accessToken
                                } else {
                                    activity.appPreferenceHelper.userToken
                                }
                            val name = activity.appPreferenceHelper.imei
                            try {
                                if (VehicleTimerHelper.isNetworkConnected(activity)) {
                                    activity.ticketPresenter.requestTicketStatus(
                                        TicketStatusRequest(
                                            name,
                                            token,
                                            activity.pendingMessage,
                                            ticketId,
                                            false.toString(),
                                            positionNumber,
                                            stationId,
                                        ),
                                    )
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
    }
}
