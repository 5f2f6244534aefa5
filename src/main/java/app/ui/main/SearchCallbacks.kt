package app.ui.main

import app.maps.stubs.MapCallbacks

/** A map screen told of place searches; its callbacks are in MapCallbacks. */
interface SearchCallbacks : MapCallbacks
