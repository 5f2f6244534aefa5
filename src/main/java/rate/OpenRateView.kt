package rate

import app.payment2.ItemListener

/** A screen told of the open rates. (callbacks in ItemListener) */
interface OpenRateView : ItemListener
