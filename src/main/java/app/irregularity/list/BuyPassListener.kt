package app.irregularity.list

/** A screen listing passes to buy. */
interface BuyPassListener
