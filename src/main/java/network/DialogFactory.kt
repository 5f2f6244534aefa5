/*
 * Sets up the dialog in a fixed order: reset, defaults, message and OK label, then build and
 * button setup, with the positive action assigned last, after setupButtons.
 */
package network

import android.app.Activity
import android.content.DialogInterface
import dialogs.ErrorDialog

/** Builds the answer dialogs of the requests: the server's message with one OK button running [action]. */
object DialogFactory {
    @JvmStatic
    fun create(activity: Activity, message: String, action: DialogInterface.OnClickListener): ErrorDialog =
        ErrorDialog(activity).apply {
            reset()
            applyDefaults()
            this.message = message
            positiveText = activity.getString(android.R.string.ok)
            build()
            setupButtons()
            positiveAction = action
        }
}
