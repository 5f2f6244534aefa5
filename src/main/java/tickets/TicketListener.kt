package tickets

import app.maps.stubs.MapCallbacks

/** A map screen told of ticket results; its callbacks are in MapCallbacks. */
interface TicketListener : MapCallbacks
