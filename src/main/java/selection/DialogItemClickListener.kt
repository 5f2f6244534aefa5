/*
 * Records the tapped row index into the shared IntRef, which the dialog's confirm listener reads
 * later.
 */
package selection

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/** A single-choice list's item listener (kind 1): keeps the chosen index in [choice]. */
class DialogItemClickListener(private val choice: Ref.IntRef, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        choice.element = which
    }
}
