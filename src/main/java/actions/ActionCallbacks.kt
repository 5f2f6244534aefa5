package actions

import app.maps.stubs.MapCallbacks

/** A map screen told of action results; its callbacks are in MapCallbacks. */
interface ActionCallbacks : MapCallbacks
