/*
 * A one-shot dialog button that builds a ticket status request from stored preferences and the
 * screen's fields, then hands it to the screen's ticket presenter.
 */
package listener

import android.content.DialogInterface
import android.util.Log
import app.config.VehicleTimerHelper
import app.requests.TicketStatusRequest
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

/**
 * The go-ahead of the station bike dialog: asks for the chosen position of the station for the
 * screen's ticket (the same status request as the ticket screen's), then closes the dialog.
 */
class DialogListener(val kind: Int, val activity: ChooseBikeActivity, val position: Position?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog closes before any check, so it is gone even when nothing can be sent.
        dialog.dismiss()
        val prefs = activity.appPreferenceHelper
        // The user token wins; only when it equals the empty string is the access token sent
        // instead.
        val token = if (prefs.userToken == "") prefs.accessToken else prefs.userToken
        // A missing ticket or position becomes the text "null" through toString, and a missing
        // global id becomes an empty string.
        val request = TicketStatusRequest(
            prefs.imei,
            token,
            prefs.user?.globalId.orEmpty(),
            activity.ticket?.ticketToken.toString(),
            false.toString(),
            position?.positionNumber.toString(),
            activity.stationId,
        )
        try {
            // Without a connection the request is never sent and the generic error is shown.
            if (VehicleTimerHelper.isNetworkConnected(activity)) {
                activity.ticketPresenter.requestTicketStatus(request)
            } else {
                activity.showError(VehicleTimerHelper.createGenericError(activity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            activity.showError(VehicleTimerHelper.createDefaultError(activity))
        }
    }
}
