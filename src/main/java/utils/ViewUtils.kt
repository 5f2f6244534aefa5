/*
 * Static wrappers, callable from Java, over BaseActivity's setup and addFragment, the showScreen
 * extension and the support action bar, so callers need no Kotlin extension imports. showFragment
 * is the only member with logic of its own: it chooses between dialog and container by the
 * fragment's runtime type.
 */
package utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import navigation.showScreen

/** View helpers the map screen, the list adapters and the start screens call. */
object ViewUtils {

    /** The child of [rootView] with [id], or null; the lookup generated view bindings use. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)

    /** Shows [dialog] over [activity], tagged with the dialog's class name. */
    @JvmStatic
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment) = activity.showScreen(dialog)

    /** The register screen's name for [showDialog] (its token check dialog). */
    @JvmStatic
    fun showTokenCheck(activity: FragmentActivity, dialog: DialogFragment) = showDialog(activity, dialog)

    /** Shows [title] on [activity]'s action bar with the up button; BaseActivity.setup does it. */
    @JvmStatic
    fun setupToolbar(activity: BaseActivity, title: String) = activity.setup(title)

    /** Shows [title] on [activity]'s action bar. */
    @JvmStatic
    fun setToolbarTitle(activity: AppCompatActivity, title: String) {
        // supportActionBar is null when the activity has no action bar; the safe call then skips
        // the assignment and the title is silently not set.
        activity.supportActionBar?.title = title
    }

    /** Adds [fragment] to [activity]'s fragment container; BaseActivity.addFragment does it. */
    @JvmStatic
    fun addFragment(activity: BaseActivity, fragment: Fragment) = activity.addFragment(fragment)

    /**
     * Shows [fragment] on [activity]: a dialog fragment as a dialog (the password and progress
     * dialogs), any other added to the screen's fragment container (the about screens).
     */
    @JvmStatic
    fun showFragment(activity: BaseActivity, fragment: Fragment) {
        // The DialogFragment test must come first: a DialogFragment is also a Fragment, so
        // otherwise it would be added to the container as a plain fragment instead of being shown
        // as a dialog.
        if (fragment is DialogFragment) showDialog(activity, fragment) else activity.addFragment(fragment)
    }
}
