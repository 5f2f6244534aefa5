package api

import app.maps.stubs.MapCallbacks

/** A map screen told of the location client connecting; its callbacks are in MapCallbacks. */
interface ConnectionListener : MapCallbacks
