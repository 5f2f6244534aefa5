package click

import app.payment2.ItemListener

/** The irregularity payment popup as its presenters report to it: card security code, errors, loading, user, PIX and debit results. (callbacks in ItemListener) */
interface LimitBackClickListener : ItemListener
