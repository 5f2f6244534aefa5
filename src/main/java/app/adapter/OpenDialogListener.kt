package app.adapter

/**
 * The tickets screen as the ticket list (TravelListAdapter, view type 2) holds it; the ticket
 * buttons hand their action back to it.
 */
interface OpenDialogListener
