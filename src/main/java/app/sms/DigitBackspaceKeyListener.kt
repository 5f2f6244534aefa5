/*
 * Deletes the last character of one digit field on a backspace key-down and keeps the cursor at
 * the end of what remains.
 */
package app.sms

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class DigitBackspaceKeyListener(val digitEditText: EditText) : View.OnKeyListener {
    override fun onKey(view: View?, i: Int, keyEvent: KeyEvent): Boolean {
        // Only handle backspace key presses
        if (keyEvent.action != 0 || i != 67) {
            return false
        }
        val editText = this.digitEditText
        val string = editText.text.toString()
        if (string.length > 0) {
            val strSubstring = string.substring(0, string.length - 1)
            editText.setText(strSubstring)
            editText.setSelection(editText.text.length)
        }
        // Returning true even when the field was already empty consumes every backspace down, so
        // the default editor deletion never also runs.
        return true
    }
}
