package buycredits

/** A purchase screen paid with credits. */
interface BuyCreditsView
