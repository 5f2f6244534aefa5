package app.map

import app.maps.stubs.MapCallbacks

/** The map screen as its map and card pager see it; its callbacks are in MapCallbacks. */
interface MapScreen : MapCallbacks
