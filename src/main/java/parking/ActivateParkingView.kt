package parking

import app.payment2.ItemListener

/** The parking purchase screen as its presenters report to it: loading states, rates, open rates, the activation, boleto and debit results, errors and an expired session. (callbacks in ItemListener) */
interface ActivateParkingView : ItemListener
