package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookup for the screens that bind their views by hand and cast each one themselves. */
object ViewFinder {
    /** The view with [id] among [root]'s descendants, or null (ViewBindings.findChildViewById). */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById<View>(root, id)
}
