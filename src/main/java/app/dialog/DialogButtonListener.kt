/*
 * Handles a tap in the document photo chooser by starting either the camera or the gallery picker
 * from the sign-up screen.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity

/**
 * The sign-up's document photo chooser (kind 1): the first item takes a photo with the camera,
 * the second picks one from the gallery (request code 1; the camera uses 2).
 */
class DialogButtonListener(private val activity: RegisterAccountActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the tapped item's index. Any index other than 0 opens the gallery, not only
        // index 1.
        if (which == 0) {
            activity.dispatchTakePictureIntent()
        } else {
            activity.startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1
            )
        }
    }
}
