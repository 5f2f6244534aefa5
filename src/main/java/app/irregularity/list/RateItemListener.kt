package app.irregularity.list

/** A screen listing the taxes of a rate. */
interface RateItemListener
