package masks

import android.content.Context
import android.widget.EditText
import app.config.InputTextWatcher
import app.config.WelroFenResponseListener
import java.util.concurrent.atomic.AtomicBoolean

/** The input masks of the sign-up and login forms (CPF, CNPJ, phone). */
object MaskUtils {
    /** A watcher that masks [editText] with [mask] and writes its validity into [validated]. */
    @JvmStatic
    fun createMaskWatcher(
        context: Context,
        editText: EditText,
        listener: WelroFenResponseListener,
        mask: String,
        validated: AtomicBoolean
    ): InputTextWatcher = InputTextWatcher(context, editText, listener, mask, validated)

    /** [text] without the mask's literals: '.', '-', '/', '(', ')' and spaces. */
    @JvmStatic
    fun unmask(text: String): String = text.replace(Regex("[.\\-/() ]"), "")
}
