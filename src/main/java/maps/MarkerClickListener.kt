package maps

import app.maps.stubs.MapCallbacks

/** A map screen told of marker taps; its callbacks are in MapCallbacks. */
interface MarkerClickListener : MapCallbacks
