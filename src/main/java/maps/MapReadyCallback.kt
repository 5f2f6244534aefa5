package maps

import app.maps.stubs.MapCallbacks

/** A map screen told of the map being ready; its callbacks are in MapCallbacks. */
interface MapReadyCallback : MapCallbacks
