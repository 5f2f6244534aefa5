/*
 * One static forward to UiHelper.createErrorDialog with the same arguments; @JvmStatic lets Java
 * call it without INSTANCE.
 */
package util

import android.app.Activity
import app.config.UiHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import dialogs.ErrorDialog

/** UiHelper's error dialog under the name the irregularity history screen uses. */
object Toolkit {
    @JvmStatic
    fun createErrorDialog(context: Activity, error: ErrorMessage): ErrorDialog = UiHelper.createErrorDialog(context, error)
}
