/*
 * One button action shared by several dialogs; kind does not change what it does.
 */
package app.dialog

import android.content.DialogInterface

/**
 * The map screen's dialogs' button action, by [kind] (22 parking done, 23 request error, 25 request
 * status, 26 unavailable service): each closes its dialog and does nothing else. It is set either as
 * the dialog's button listener or as its after-close callback.
 */
class DialogCallback(val kind: Int) : DialogInterface.OnClickListener, () -> Unit {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Empty, because as an after-close callback the dialog is already gone.
     */
    override fun invoke() {}
}
