package buycredits

import app.payment2.ItemListener

/** A purchase screen paid with credits. (callbacks in ItemListener) */
interface BuyCreditsView : ItemListener
