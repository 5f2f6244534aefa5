package options

import app.payment2.ItemListener

/** A screen with a payment options list (card, PIX, debit, security code); its callbacks are in ItemListener. */
interface OptionsListener : ItemListener {
    /** The payment options dialog's choice (0 or 1); a host that offers the choice answers it. */
    fun onOptionSelected(option: Int) {}

    /** The password typed in the same dialog (PasswordClickListener); a host that asks for it answers it. */
    fun onOptionSelected(password: String) {}
}
