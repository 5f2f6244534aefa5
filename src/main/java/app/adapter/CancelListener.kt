package app.adapter

/** A screen told that a payment was cancelled. */
interface CancelListener
