package app.buyrate.listeners

import app.payment2.ItemListener

/**
 * The parking purchase screen as the parking presenter and its observers see it (loading, errors,
 * parking options, activation); the callbacks are in ItemListener.
 */
interface LocationUpdateCallback : ItemListener
