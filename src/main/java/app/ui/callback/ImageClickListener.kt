package app.ui.callback

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.fragments.dialog.ImageBUActivity

class ImageClickListener(
    private val dialog: RateDialogFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action 0 opens ImageBUActivity and leaves the dialog open. Action 1 passes third's text to
     * onInput before dismissing. Any other action calls onClose, then dismisses.
     */
    override fun onClick(view: View) {
        when (action) {
            0 ->{
                val intent = Intent(dialog.requireContext(), ImageBUActivity::class.java)
                dialog.startActivity(intent)
            }

            1 ->{
                val userInput = dialog.binding.third.text.toString()
                dialog.listener?.onInput(userInput)
                dialog.dismiss()

            }
            else ->{

                dialog.listener?.onClose()
                dialog.dismiss()

            }
        }

        }

    }
