package parking

import app.buyrate.listeners.LocationUpdateCallback

/** The map parking purchase screen as its presenters report to it: status, errors, loading, activation, debit and boleto results, confirmation. (a LocationUpdateCallback for the parking presenter; callbacks in ItemListener) */
interface ParkingView : LocationUpdateCallback
