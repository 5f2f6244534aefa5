/*
 * Dispatches a dialog's confirm click on the id given at construction; the clicked button index is
 * ignored, and the ProfileFragment receives the action.
 */
package app.profile

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

/**
 * The confirm button of the profile's confirmation dialogs (ProfileFragmentClickListener): 0
 * deletes the account, 1 logs out (clears the session), any other value opens the profile editing.
 */
class FragmentDialogListener(private val fragment: ProfileFragment, private val id: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (id) {
            // Ids 0 and 1 both go to DeleteAccountListener, which is passed the same id.
            0 -> DeleteAccountListener(fragment, 0).invoke()
            1 -> DeleteAccountListener(fragment, 1).invoke()
            else -> fragment.to(ProfileEditActivity::class.java)
        }
    }
}
