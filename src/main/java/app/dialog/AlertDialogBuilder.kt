/*
 * Extends AlertDialog.Builder so that the with* calls return this same builder typed as
 * AlertDialogBuilder, which keeps a chain on these methods. create and show come from the base
 * class.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert builder: AppCompat's AlertDialog.Builder with the theme the caller passes, plus
 * the chained with* set-up some screens use and a negative button that only closes the dialog.
 */
open class AlertDialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {

    /**
     * apply runs the base setter and then returns this builder.
     */
    fun withTitle(title: CharSequence?): AlertDialogBuilder = apply { setTitle(title) }

    fun withView(view: View?): AlertDialogBuilder = apply { setView(view) }

    fun withPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setPositiveButton(text, listener) }

    /**
     * A null listener still closes the dialog, because AlertDialog dismisses after any button
     * click.
     */
    fun withNegativeButton(text: CharSequence?): AlertDialogBuilder = apply { setNegativeButton(text, null) }

    /**
     * checkedItem is the preselected index; -1 preselects none.
     */
    fun withSingleChoiceItems(items: Array<CharSequence>, checkedItem: Int,
                              listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setSingleChoiceItems(items, checkedItem, listener) }

    /** A negative button with no action of its own: it only closes the dialog. */
    fun setNegativeButton(text: CharSequence?): AlertDialogBuilder = apply { setNegativeButton(text, null) }
}
