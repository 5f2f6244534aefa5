package app.config

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The OK (kind 0) and Yes (kind 1) button of UiHelper's error dialogs, holding the error shown and
 * the screen (and fragment) it was shown on. The code shows nothing that either button does
 * besides closing the dialog: the notice actions of a server message are handled by the screens
 * themselves (BikeMapFragment's ActionClickListener).
 */
class ActivityRef(
    val error: ErrorMessage,
    val activity: Activity,
    val fragment: Fragment,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
