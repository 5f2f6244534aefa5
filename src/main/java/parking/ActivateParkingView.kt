package parking

import app.buyrate.listeners.LocationUpdateCallback

/** The parking purchase screen as its presenters report to it: loading states, rates, open rates, the activation, boleto and debit results, errors and an expired session. (a LocationUpdateCallback for the parking presenter; callbacks in ItemListener) */
interface ActivateParkingView : LocationUpdateCallback
