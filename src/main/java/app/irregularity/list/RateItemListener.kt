package app.irregularity.list

import app.payment2.ItemListener

/** A screen listing the taxes of a rate. (callbacks in ItemListener) */
interface RateItemListener : ItemListener
