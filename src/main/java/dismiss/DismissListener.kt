/*
 * A click listener that closes its dialog on any button press.
 */
package dismiss

import android.content.DialogInterface

/** A dialog button that only closes its dialog ([kind] names the dialog). */
class DismissListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
