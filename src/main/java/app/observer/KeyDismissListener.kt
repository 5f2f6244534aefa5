/*
 * Handles key presses on a dialog in one of two ways, picked by type. Type 0 closes a document
 * detector activity; any other type sends a card form view model's activity back and dismisses its
 * dialog.
 */
package app.observer

import android.content.DialogInterface
import android.view.KeyEvent
import app.ui.callback.CardFormViewModel
import app.ui.callback.NavigationCallback
import com.dorlemex.documentdetector.DocumentDetectorActivity

/**
 * Trata a tecla voltar em diálogos; [type] escolhe a reação aplicada a [target].
 */
class KeyDismissListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnKeyListener {

    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        when (type) {

            0 -> {
                val activity = target as DocumentDetectorActivity

                // Only the release of a back key that was not cancelled counts. Every other key
                // event returns false and is left to the dialog.
                val consumed = keyCode == KeyEvent.KEYCODE_BACK &&
                        event.action == KeyEvent.ACTION_UP &&
                        !event.isCanceled

                if (consumed) {
                    activity.finish()
                }

                return consumed
            }

            else -> {
                val viewModel = target as CardFormViewModel

                // Only the key code is checked here, so both the down and the up event of one back
                // press run this branch.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    (viewModel.activity as NavigationCallback?)?.onNavigateBack()
                    viewModel.dialog?.dismiss()
                    true
                } else {
                    false
                }
            }

        }

    }
}
