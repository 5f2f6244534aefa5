package app.irregularity.list

import app.payment2.ItemListener

/** The bike pass purchase screen as its presenters report to it: loading, rates, description, user and open rates, errors. (callbacks in ItemListener) */
interface PaymentListener : ItemListener
