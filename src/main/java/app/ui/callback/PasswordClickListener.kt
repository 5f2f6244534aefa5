package app.ui.callback

import android.view.View

class PasswordClickListener(
    private val dialog: PaymentOptionsFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action 0 sends the password text to the listener and then dismisses. Any other action
     * dismisses without notifying the listener.
     */
    override fun onClick(view: View) {
        when (action) {
            0 ->{
                val userInput = dialog.binding.passwordInput.text.toString()
                dialog.listener?.onOptionSelected(userInput)
                dialog.dismiss()

            }

            else ->{
                dialog.dismiss()

            }
        }

    }
}
