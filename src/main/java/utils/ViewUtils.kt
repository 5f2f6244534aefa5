package utils

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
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
}
