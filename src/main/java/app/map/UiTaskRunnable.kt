/*
 * Runs one of two UI tasks on target, chosen by kind. Kind 0 shows or hides the fragment's map
 * progress bar according to flag, and kind 4 brings up the soft keyboard for a view. Any other
 * kind does nothing.
 */
package app.map

import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.content.ContextCompat

// Shared runnable; `kind` selects which task runs on `target`.
internal class UiTaskRunnable(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean,
) : Runnable {

    /**
     * Built this way, the runnable runs the keyboard task with flag false, so it always goes
     * through InputMethodManager.
     */
    constructor(editText: EditText) : this(4, editText, false)

    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as BikeMapFragment
                Log.i("Plataforma", "runOnUiThread")
                owner.binding!!.pbMap.visibility = if (flag) View.VISIBLE else View.GONE
            }
            4 -> {
                val view = target as View
                if (flag) {
                    val compat = ViewCompat.getWindowInsetsController(view)
                    // With flag set, the insets controller is tried first, and the
                    // InputMethodManager path is used only when no controller is available.
                    if (compat != null) {
                        compat.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                val imm = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
