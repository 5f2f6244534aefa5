package listeners

import app.payment2.ItemListener

/** A screen told of the rates, or of their error. (callbacks in ItemListener) */
interface RateListener : ItemListener
