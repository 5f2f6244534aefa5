package journeys

import app.maps.stubs.MapCallbacks

/** A map screen told of trip results; its callbacks are in MapCallbacks. */
interface JourneyListener : MapCallbacks
