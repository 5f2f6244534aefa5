package actions

import app.maps.stubs.MapCallbacks

/** A map screen told of vehicle card actions; its callbacks are in MapCallbacks. */
interface VehicleActionListener : MapCallbacks
