package purchase

import app.payment2.ItemListener

/** The parking activation screen as its presenters report to it: rates, open rates, activation, boleto, debit and parking option results, card security code, warnings, loading and session failures. (callbacks in ItemListener) */
interface BuyCreditsListener : ItemListener
