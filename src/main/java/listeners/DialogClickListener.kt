/*
 * Shared by screens that end once their error dialog is acknowledged.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface

/**
 * The button of a screen's closing error dialog (mode as the screen numbers it, e.g. 13 for the
 * splash that gave up reaching the server): closes the dialog and the screen.
 */
class DialogClickListener(private val activity: Activity, private val mode: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog may be null; finish runs either way, so the screen always closes.
        dialog?.dismiss()
        activity.finish()
    }
}
