package messages

import app.maps.stubs.MapCallbacks

/** A map screen told of messages; its callbacks are in MapCallbacks. */
interface MessageCallbacks : MapCallbacks
