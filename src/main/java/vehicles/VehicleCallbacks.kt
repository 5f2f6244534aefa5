package vehicles

import app.maps.stubs.MapCallbacks

/** A map screen told of vehicle loads; its callbacks are in MapCallbacks. */
interface VehicleCallbacks : MapCallbacks
