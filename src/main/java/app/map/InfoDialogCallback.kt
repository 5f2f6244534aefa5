package app.map

import app.maps.stubs.MapCallbacks

/** A map screen told of the info dialog; its callbacks are in MapCallbacks. */
interface InfoDialogCallback : MapCallbacks
