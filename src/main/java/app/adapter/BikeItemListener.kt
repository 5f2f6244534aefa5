package app.adapter

/** The fare list (BuyBikeFragment) as the rates adapter holds it. */
interface BikeItemListener
