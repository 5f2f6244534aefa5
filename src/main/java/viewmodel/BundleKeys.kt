/*
 * VEHICLE is a compile-time constant copied from RequestCodes.EXTRA_DATA, so both names read the
 * same argument.
 */
package viewmodel

import app.config.RequestCodes

/**
 * Argument keys of the vehicle dialogs: the removal dialog (VehicleDetailFragment) reads its
 * vehicle under RequestCodes.EXTRA_DATA.
 */
object BundleKeys {
    const val VEHICLE = RequestCodes.EXTRA_DATA
}
