/*
 * Don't infer meaning from the names. genericError here returns the default error, not
 * createGenericError. noInternetError and offlineError are interchangeable, and so are
 * genericError and unexpectedError.
 */
package utils

import android.content.Context
import app.config.VehicleTimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The connection check and its errors under the names the map purchase and registration screens
 * call them: VehicleTimerHelper's check; the offline error is its generic (no connection) error,
 * the error of a failed attempt its default error.
 */
object NetworkUtils {
    @JvmStatic
    fun isOnline(context: Context): Boolean = VehicleTimerHelper.isNetworkConnected(context)

    /**
     * Identical to offlineError; either name may be used.
     */
    @JvmStatic
    fun noInternetError(context: Context): ErrorMessage = VehicleTimerHelper.createGenericError(context)

    @JvmStatic
    fun offlineError(context: Context): ErrorMessage = VehicleTimerHelper.createGenericError(context)

    @JvmStatic
    fun genericError(context: Context): ErrorMessage = VehicleTimerHelper.createDefaultError(context)

    @JvmStatic
    fun unexpectedError(context: Context): ErrorMessage = VehicleTimerHelper.createDefaultError(context)
}
