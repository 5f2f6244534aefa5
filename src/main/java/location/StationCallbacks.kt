package location

import app.maps.stubs.MapCallbacks

/** A map screen told of station loads; its callbacks are in MapCallbacks. */
interface StationCallbacks : MapCallbacks
