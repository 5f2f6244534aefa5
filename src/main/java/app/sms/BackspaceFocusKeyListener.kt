package app.sms

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * Returning false lets the backspace still reach the field.
 */
class BackspaceFocusKeyListener(val currentEditText: EditText, val nextEditText: EditText?) : View.OnKeyListener {
    override fun onKey(view: View?, i: Int, keyEvent: KeyEvent): Boolean {
        // Backspace on an empty field moves the focus to the other field
        if (keyEvent.action == 0 && i == 67) {
            val text: CharSequence = this.currentEditText.text
            if (text.length == 0) {
                val view2: View? = this.nextEditText
                view2?.requestFocus()
            }
        }
        return false
    }
}
