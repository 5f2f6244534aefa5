package parking

import app.payment2.ItemListener

/** The map parking purchase screen as its presenters report to it: status, errors, loading, activation, debit and boleto results, confirmation. (callbacks in ItemListener) */
interface ParkingView : ItemListener
