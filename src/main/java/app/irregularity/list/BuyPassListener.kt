package app.irregularity.list

import app.payment2.ItemListener

/** A screen listing passes to buy. (callbacks in ItemListener) */
interface BuyPassListener : ItemListener
