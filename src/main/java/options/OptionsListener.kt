package options

import app.payment2.ItemListener

/** A screen with a payment options list (card, PIX, debit, security code); its callbacks are in ItemListener. */
interface OptionsListener : ItemListener
