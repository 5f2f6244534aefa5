package cvv

import app.payment2.ItemListener

/** A screen told of the card security code typed. (callbacks in ItemListener) */
interface CvvListener : ItemListener
