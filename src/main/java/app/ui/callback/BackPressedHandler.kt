/*
 * Registered as enabled, through the true passed to OnBackPressedCallback, so it takes the back
 * press itself. It turns that press into dismiss() on the dialog it holds.
 */
package app.ui.callback

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

/**
 * Back (and the toolbar's up) on the full-screen password dialogs (NewPasswordDialogFragment kind
 * 2, PasswordEntryFragment kind 0): closes the dialog, leaving the screen under it.
 */
class BackPressedHandler(private val dialog: DialogFragment, private val kind: Int) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        dialog.dismiss()
    }
}
