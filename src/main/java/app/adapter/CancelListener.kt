package app.adapter

import app.payment2.ItemListener

/** A screen told that a payment was cancelled. (callbacks in ItemListener) */
interface CancelListener : ItemListener
