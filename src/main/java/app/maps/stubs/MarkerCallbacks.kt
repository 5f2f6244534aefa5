package app.maps.stubs

/** A map screen told of marker loads; its callbacks are in MapCallbacks. */
interface MarkerCallbacks : MapCallbacks
