package filters

import app.maps.stubs.MapCallbacks

/** A map screen told of the filter menu; its callbacks are in MapCallbacks. */
interface FilterListener : MapCallbacks
