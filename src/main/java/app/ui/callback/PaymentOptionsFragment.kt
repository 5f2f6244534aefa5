package app.ui.callback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.DialogLayoutBinding
import options.OptionsListener

/**
 * Dialog asking for the card's security code: the main button reports the code typed to the host
 * through OptionsListener, the other reports index 1; both close the dialog.
 */
class PaymentOptionsFragment : DialogFragment() {
    var _binding: DialogLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!

    var listener: OptionsListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the host context only; a host that does not implement
        // OptionsListener leaves it null and clicks just dismiss.
        if (context is OptionsListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_layout, container, false)

        // Every required view has to be present, the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val button = ViewBindings.findChildViewById<MaterialButton>(root, 2131361953) ?: missingView(2131361953)
        val button1 = ViewBindings.findChildViewById<MaterialButton>(root, 2131361969) ?: missingView(2131361969)
        val text = ViewBindings.findChildViewById<TextInputEditText>(root, 2131362307) ?: missingView(2131362307)
        // These views are checked for presence but not kept in the binding, so a layout without
        // them fails here rather than later.
        ViewBindings.findChildViewById<ImageView>(root, 2131362610) ?: missingView(2131362610)
        ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362621) ?: missingView(2131362621)
        ViewBindings.findChildViewById<TextInputLayout>(root, 2131363171) ?: missingView(2131363171)
        ViewBindings.findChildViewById<TextView>(root, 2131363442) ?: missingView(2131363442)

        // The layout root has to be a ConstraintLayout, or this cast throws.
        val layout = root as ConstraintLayout
        _binding = DialogLayoutBinding(layout, button, button1, text)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set click listeners
        // The main button reports the code typed (PasswordClickListener action 0) before dismissing,
        // so the listener sees it while the dialog is still attached.
        (binding.mainView as MaterialButton).setOnClickListener(PasswordClickListener(this, 0))

        (binding.button1 as MaterialButton).setOnClickListener {
            listener?.onOptionSelected(1)
            dismiss()
        }
    }

    /**
     * Cleared before super so no click arriving late reaches a detached host.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after the view is destroyed so the fragment does not hold the old view tree.
        _binding = null
    }
}
