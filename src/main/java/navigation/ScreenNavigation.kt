/*
 * Shows the dialog through the activity's fragment manager, tagged with the simple name of the
 * dialog's class.
 */
package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Shows [dialog] over this screen (the start's gates: terms, token check). */
fun FragmentActivity.showScreen(dialog: DialogFragment) {
    dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
}
