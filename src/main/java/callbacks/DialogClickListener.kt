/*
 * Serves two roles chosen by kind: an activity-result callback and a dialog button listener.
 */
package callbacks

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult

/**
 * The problem screens' callbacks. Kind 1 (ProblemsActivity): the reported problem came back; a
 * successful report closes the problem list too. Kind 2 (ReportProblemsActivity): the error
 * dialog's close button, which only closes the dialog.
 */
class DialogClickListener(val activity: Activity, val kind: Int) :
    ActivityResultCallback<ActivityResult>, DialogInterface.OnClickListener {

    override fun onActivityResult(result: ActivityResult) {
        // A cancelled result, or any kind other than 1, leaves the screen open.
        if (kind == 1 && result.resultCode == Activity.RESULT_OK) {
            activity.finish()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismisses for any button and for either kind; the button pressed is not checked.
        dialog.dismiss()
    }
}
