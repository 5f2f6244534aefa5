package payment

import app.payment2.ItemListener

/** A screen paying a debit. (callbacks in ItemListener) */
interface PaymentView : ItemListener
