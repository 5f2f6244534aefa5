/*
 * Thin forwards to VehicleTimerHelper, each offered twice: as a function taking a Context and as
 * an extension on Context.
 */
package app.config

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/*
 * VehicleTimerHelper's connection check and standard errors in the forms the irregularity, bike and
 * card screens call them: plain top-level functions and Context extensions.
 */

fun isNetworkConnected(context: Context): Boolean = VehicleTimerHelper.isNetworkConnected(context)

fun createGenericError(context: Context): ErrorMessage = VehicleTimerHelper.createGenericError(context)

fun createDefaultError(context: Context): ErrorMessage = VehicleTimerHelper.createDefaultError(context)

/**
 * Both forms compile to static methods that take one Context in the same file class. The JvmName
 * renames keep their JVM signatures apart, while Kotlin callers still use the Kotlin names.
 */
@JvmName("isConnected")
fun Context.isNetworkConnected(): Boolean = VehicleTimerHelper.isNetworkConnected(this)

@JvmName("genericError")
fun Context.createGenericError(): ErrorMessage = VehicleTimerHelper.createGenericError(this)

@JvmName("defaultError")
fun Context.createDefaultError(): ErrorMessage = VehicleTimerHelper.createDefaultError(this)
