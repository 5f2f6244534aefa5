package permissions

import app.maps.stubs.MapCallbacks

/** A map screen told of permission results; its callbacks are in MapCallbacks. */
interface PermissionCallbacks : MapCallbacks
