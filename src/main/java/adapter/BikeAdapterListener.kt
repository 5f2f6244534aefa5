package adapter

/** The tickets screen (SubTabTicketActivity) as the tickets list adapter holds it. */
interface BikeAdapterListener
