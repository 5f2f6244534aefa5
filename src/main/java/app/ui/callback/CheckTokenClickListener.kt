package app.ui.callback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import util.buffer.AddressLookupRunnable

/**
 * Click handler for the token dialog. `action` selects the behaviour: 0 schedules a delayed
 * scroll, 1 submits, and any other value closes the keyboard and backs out.
 */
class CheckTokenClickListener(
    private val dialog: CardFormViewModel,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 ->{
                // Programar el desplazamiento del ScrollView
                dialog.binding.scrollView.postDelayed(AddressLookupRunnable(dialog, 22), 400)
            }

            1 ->{
                val imm = dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Clears the keyboard before submitting. Unlike the editor action, this submits
                // even when the field is blank.
                imm.hideSoftInputFromWindow(dialog.binding.tieToken.windowToken, 0)
                dialog.submitToken()
            }

            else ->{

                val imm = dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(dialog.binding.tieToken.windowToken, 0)
                // Invocar el callback de navegación hacia atrás
                (dialog.activity as NavigationCallback?)?.onNavigateBack()
                // Cerrar el diálogo
                dialog.dialog?.dismiss()

            }
        }



    }

}
