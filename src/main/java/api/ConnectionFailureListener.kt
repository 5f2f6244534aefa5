package api

import app.maps.stubs.MapCallbacks

/** A map screen told of the location client failing to connect; its callbacks are in MapCallbacks. */
interface ConnectionFailureListener : MapCallbacks
