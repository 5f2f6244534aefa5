/*
 * Closes the given dialog on request; nothing happens when the dialog has never been built.
 */
package dialog

import dialogs.ErrorDialog

/** Closes a purchase screen's open dialog when the screen is paused or stopped. */
class CallbackListener(private val dialog: ErrorDialog) {
    fun cancel() = dialog.dismiss()
}
