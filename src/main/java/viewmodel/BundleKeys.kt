package viewmodel

import app.config.RequestCodes

/** Argument keys of the vehicle dialogs (the same key as RequestCodes.VEHICLE). */
object BundleKeys {
    const val VEHICLE = RequestCodes.VEHICLE
}
