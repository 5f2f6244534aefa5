/*
 * A click listener that closes the dialog it is attached to on any button press, so it fits any
 * button.
 */
package dialogs

import android.content.DialogInterface

/**
 * The button of an information or confirmation dialog that only closes it. [kind] tells the
 * dialogs apart (each caller passes its own number); every kind just dismisses.
 */
class DialogDismissListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
