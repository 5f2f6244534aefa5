/*
 * Closes the document screen's options dialog for the button it was built for; the step dialog's
 * button also restarts the capture controller. Any other type does nothing.
 */
package app.observer

import android.view.View
import app.capture.ControllerState
import com.dorlemex.documentdetector.DocumentDetectorActivity

/**
 * The document screen's dialog buttons; [type] names the button: 2 the support dialog's cancel,
 * 4 and 5 the options dialog's continue and repeat, 6 the step dialog's next. Each closes the
 * dialog it sits on (the activity's optionsDialog); the step dialog's next starts the step's capture.
 */
class ActivityClickListener(
    val activity: DocumentDetectorActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2, 4, 5 -> activity.optionsDialog?.dismiss()
            // The step dialog's next: the capture of the step starts (its timeout and instructions).
            6 -> {
                activity.optionsDialog?.dismiss()
                // Without a controller only the dialog closes; the phase is reset to IDLE before
                // the timeout is scheduled and the instructions are shown.
                activity.controller?.run {
                    phase = ControllerState.IDLE
                    scheduleTimeout()
                    showStepInstructions()
                }
            }
        }
    }
}
