/*
 * Click listener that dismisses its ProgressDialogFragment; every type value, 0 included, leads to
 * dismiss.
 */
package app.ui.callback

import android.view.View

class DismissClickListener(
    val fragment: ProgressDialogFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.dismiss()
            }

            else -> fragment.dismiss()
        }
    }
}
