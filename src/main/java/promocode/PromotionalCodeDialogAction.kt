/*
 * Dialog button listener that dismisses the dialog, when one is passed, and then always finishes
 * the activity it holds.
 */
package promocode

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity

/** The OK button of the promotional code answer dialog (kind 0): closes the dialog and the screen. */
class PromotionalCodeDialogAction(private val activity: PromotionalCodeActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null dialog only skips the dismiss; the finish below still runs.
        dialog?.dismiss()
        activity.finish()
    }
}
