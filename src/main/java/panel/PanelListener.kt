package panel

import app.maps.stubs.MapCallbacks

/** A map screen told of the bottom panel; its callbacks are in MapCallbacks. */
interface PanelListener : MapCallbacks
