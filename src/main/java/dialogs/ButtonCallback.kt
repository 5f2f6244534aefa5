/*
 * Lets a screen react to a press of one of a dialog's buttons.
 */
package dialogs

import com.afollestad.materialdialogs.MaterialDialog

/** Called when a button of [dialog] is pressed. */
interface ButtonCallback {
    fun onClick(dialog: MaterialDialog, which: DialogAction)
}
