package app.data.callbacks

import app.maps.stubs.MapCallbacks

/** A map screen told of parking and release results; its callbacks are in MapCallbacks. */
interface ParkingCallbacks : MapCallbacks
