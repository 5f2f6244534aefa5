/*
 * Turns app.config and UiHelper helpers into extensions; the import aliases keep each body calling
 * the imported function rather than the extension of the same name.
 */
package utils

import android.app.Activity
import android.content.Context
import app.config.UiHelper
import app.config.createDefaultError as defaultError
import app.config.createGenericError as genericError
import app.config.isNetworkConnected as connected
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import dialogs.ErrorDialog

/* Context and Activity extensions over app.config's connection check and UiHelper's error dialogs. */

fun Context.isNetworkConnected(): Boolean = connected(this)

/**
 * Generic and default are distinct errors: NetworkUtils pairs generic with being offline and
 * default with a failed attempt.
 */
fun Context.createGenericError(): ErrorMessage = genericError(this)

fun Context.createDefaultError(): ErrorMessage = defaultError(this)

fun Activity.createErrorDialog(error: ErrorMessage): ErrorDialog = UiHelper.createErrorDialog(this, error)

/**
 * onClose is handed to UiHelper unchanged.
 */
fun Activity.createOkErrorDialogWithClose(error: ErrorMessage, onClose: () -> Unit): ErrorDialog =
    UiHelper.createOkErrorDialogWithClose(this, error, onClose)
