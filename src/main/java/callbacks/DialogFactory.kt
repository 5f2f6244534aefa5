/*
 * Whichever button is pressed, the dialog is dismissed; a null dialog is tolerated, and then
 * nothing happens.
 */
package callbacks

import android.content.DialogInterface

/** The profile confirmation dialogs' cancel button (kinds 12 to 14): closes the dialog. */
class DialogFactory(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
