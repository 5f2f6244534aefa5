package maps

import app.maps.stubs.MapCallbacks

/** A map screen told of the camera stopping; its callbacks are in MapCallbacks. */
interface CameraIdleListener : MapCallbacks
