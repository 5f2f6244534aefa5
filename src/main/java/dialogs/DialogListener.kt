package dialogs

import app.maps.stubs.MapCallbacks

/** A map screen told of dialog answers; its callbacks are in MapCallbacks. */
interface DialogListener : MapCallbacks
