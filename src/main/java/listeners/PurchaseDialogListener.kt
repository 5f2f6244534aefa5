/*
 * Handles both buttons of a dialog: the dialog is always dismissed first, and only the positive
 * button does anything more. On the tickets screen, that button builds a station request from the
 * stored device and user fields and the app's last known location. On any other screen, it starts
 * the QR scan with the first argument as the ticket id and waits for the QR_CODE_REQUEST result.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.request.RequestParams
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import util.Constants

/**
 * The buttons of the tickets screen's take/reserve dialog: both close it; the positive one asks
 * for the stations nearest the user (the screen's station presenter), whose answer opens the bike
 * choice at the nearest station (SubTabTicketActivity.onStationsLoaded); from another screen it
 * goes on to the QR code scan for the ticket.
 */
class PurchaseDialogListener(val kind: Int, val args: Array<String>, val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Negative and neutral buttons stop here, after the dialog is already closed.
        if (which != DialogInterface.BUTTON_POSITIVE) return
        if (activity is SubTabTicketActivity) {
            val prefs = activity.appPreferenceHelper
            // An empty userToken is replaced by accessToken, so the request carries whichever
            // token is filled in.
            val token = if (prefs.userToken == "") prefs.accessToken else prefs.userToken
            val location = PlataformaMobcApplication.location
            activity.cytaDorPresenter.requestStations(RequestParams(prefs.imei, token, prefs.user?.globalId.orEmpty(), "0",
                location?.latitude.toString(), location?.longitude.toString()))
        } else {
            val intent = Intent(activity, QrCodeActivity::class.java)
            intent.putExtra(Constants.TICKET_ID, args.firstOrNull())
            activity.startActivityForResult(intent, Constants.QR_CODE_REQUEST)
        }
    }
}
