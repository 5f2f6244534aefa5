/*
 * Handles clicks for two dialogs, picked by kind. The target must be of the type that kind
 * expects, or the cast throws ClassCastException. Any other kind does nothing.
 */
package dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/**
 * Dialog buttons, chosen by [kind]:
 * - 0, the QR screen's camera permission notice: opens the app's settings page, where the camera
 *   can be allowed;
 * - 6, the account creation's document photo chooser: the first item takes a photo with the
 *   camera, the second picks one from the gallery (request code 1; the camera uses 2).
 * Kind 5 (the tickets screen's reservation cancel) has no request in the tree and does nothing.
 */
class DialogButtonListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as Activity
                // The package Uri names this app, so settings opens this app's own details page.
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            6 -> {
                val activity = target as CreateAccountActivity
                // Item 0 takes a photo. Any other item, such as 1, opens the gallery, whose result
                // comes back to the activity with request code 1.
                if (which == 0) {
                    activity.dispatchTakePictureIntent()
                } else {
                    activity.startActivityForResult(
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1
                    )
                }
            }
        }
    }
}
