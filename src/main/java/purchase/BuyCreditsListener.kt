package purchase

import app.buyrate.listeners.LocationUpdateCallback

/** The parking activation screen as its presenters report to it: rates, open rates, activation, boleto, debit and parking option results, card security code, warnings, loading and session failures. (a LocationUpdateCallback for the parking presenter; callbacks in ItemListener) */
interface BuyCreditsListener : LocationUpdateCallback
