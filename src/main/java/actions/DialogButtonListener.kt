/*
 * Opens the gallery or the camera for the profile edit screen. Because both are started through
 * the activity, their results come back to ProfileEditActivity's onActivityResult under request
 * codes 1 and 2.
 */
package actions

import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

/**
 * The profile photo chooser (kind 3): the first item picks a photo from the gallery (request
 * code 1), the second takes one with the camera (request code 2; its thumbnail comes back in the
 * result's extras).
 */
class DialogButtonListener(private val activity: ProfileEditActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only index 0 opens the gallery; every other index, the second item or any dialog button,
        // opens the camera.
        if (which == 0) {
            activity.startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1
            )
        } else {
            activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2)
        }
    }
}
