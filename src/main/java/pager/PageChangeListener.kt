package pager

import app.maps.stubs.MapCallbacks

/** A map screen told of the card pager moving; its callbacks are in MapCallbacks. */
interface PageChangeListener : MapCallbacks
