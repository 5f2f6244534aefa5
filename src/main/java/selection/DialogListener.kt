/*
 * Confirm-button listener that acts on the index the item listener stored in the shared IntRef; it
 * ignores which button was pressed.
 */
package selection

import android.content.DialogInterface
import app.profile.ProfileFragment
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import kotlin.jvm.internal.Ref

/**
 * The profile photo dialog's confirm button (kind 5): the first option ("my profile") opens the
 * profile editing, the second ("change photo") asks for the camera; no choice does nothing.
 */
class DialogListener(private val kind: Int, private val choice: Ref.IntRef, private val fragment: ProfileFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any value other than 0 or 1 matches no branch, and nothing happens.
        when (choice.element) {
            0 -> fragment.to(ProfileEditActivity::class.java)
            1 -> fragment.requestCameraPermissions()
        }
    }
}
