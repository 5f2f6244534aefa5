package parking

import app.maps.stubs.MapCallbacks

/** A map screen told of parking results; its callbacks are in MapCallbacks. */
interface ParkingListener : MapCallbacks
