/*
 * Gathers a message dialog's settings in public fields and turns them into a platform AlertDialog
 * in show(). Title, message and icon are passed as they stand. The positive button is always
 * added, and of the setX() flags only setNegativeButton's changes the result. Both buttons share
 * one click listener, which must tell them apart by its which argument.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog

/**
 * The tickets screen's message dialog: the screen fills in the texts, icon, colours and listeners,
 * then calls [show]. setTitle()/setMessage()/setPositiveButton()/setNegativeButton() turn those
 * parts on; with [buttonCount] 2 both buttons are shown.
 */
class DialogBuilder(val context: Context) {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var messageTitle: String? = null
    var positiveButtonText: CharSequence? = null
    var negativeButtonText: CharSequence? = null
    var exceptionButtonBlue: String? = null
    var icon: Drawable? = null
    var buttonCount: Int = 1
    var buttonListener: DialogInterface.OnClickListener? = null
    var callback: Any? = null
    var hasFocus: Boolean = false
    var isCancelable: Boolean = true
    var isDismissDialog: Boolean = true
    var closeIconVisible: Boolean = false
    var nestedScroll: Boolean = false
    var hasScrollToEnd: Boolean = false
    var textColorPositiveButton: Int? = null
    var textColorNegativeButton: Int? = null
    var positiveButtonDrawable: ColorStateList? = null
    var negativeButtonDrawable: ColorStateList? = null

    private var showTitle = false
    private var showMessage = false
    private var showPositive = false
    private var showNegative = false

    fun setTitle() { showTitle = true }

    fun setMessage() { showMessage = true }

    fun setPositiveButton() { showPositive = true }

    fun setNegativeButton() { showNegative = true }

    fun show(): AlertDialog {
        // The first one that is set wins: buttonListener, then callback if it is a click listener,
        // then a default that dismisses when isDismissDialog is true.
        val listener = buttonListener ?: (callback as? DialogInterface.OnClickListener)
            ?: DialogInterface.OnClickListener { dialog, _ -> if (isDismissDialog) dialog.dismiss() }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setIcon(icon)
        builder.setCancelable(isCancelable)
        builder.setPositiveButton(positiveButtonText ?: context.getText(android.R.string.ok), listener)
        // A negative button appears when buttonCount is 2 or more or setNegativeButton() was
        // called; its text falls back to the platform's Cancel.
        if (buttonCount > 1 || showNegative) {
            builder.setNegativeButton(negativeButtonText ?: context.getText(android.R.string.cancel), listener)
        }
        val dialog = builder.create()
        dialog.show()
        // The buttons exist only once the dialog is shown, so their colours are set after show().
        textColorPositiveButton?.let { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(it) }
        textColorNegativeButton?.let { dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(it) }
        return dialog
    }
}
