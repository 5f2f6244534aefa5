package app.observer

import android.view.View
import com.dorlemex.documentdetector.DocumentDetectorActivity

/**
 * The document screen's dialog buttons; [type] names the button: 2 the support dialog's cancel,
 * 4 and 5 the options dialog's continue and repeat, 6 the step dialog's next. Each closes the
 * dialog it sits on (the activity's optionsDialog); what the screen does next is not in the tree.
 */
class ActivityClickListener(
    val activity: DocumentDetectorActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2, 4, 5, 6 -> activity.optionsDialog?.dismiss()
        }
    }
}
