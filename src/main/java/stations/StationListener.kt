package stations

import app.maps.stubs.MapCallbacks

/** A map screen told of station results; its callbacks are in MapCallbacks. */
interface StationListener : MapCallbacks
