package location

import app.maps.stubs.MapCallbacks

/** A map screen told of location updates; its callbacks are in MapCallbacks. */
interface LocationCallbacks : MapCallbacks
