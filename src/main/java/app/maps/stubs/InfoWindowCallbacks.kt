package app.maps.stubs

/** A map screen told of info window taps; its callbacks are in MapCallbacks. */
interface InfoWindowCallbacks : MapCallbacks
