/*
 * Full-screen dialog holding a progress bar over a transparent background, with two buttons that
 * each close it. onCreateView checks the layout and builds the binding. onStart stretches the
 * window, and onViewCreated clears the background and wires both buttons to DismissClickListener.
 * onActivityCreated then sets the window animations.
 */
package app.ui.callback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import app.ui.binding.DialogLayoutBinding

class ProgressDialogFragment : DialogFragment() {
    var _binding: DialogLayoutBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_loader, container, false)

        // Every required view has to be present, the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each of the five views must exist, but only the two buttons are passed into the binding.
        val button = ViewBindings.findChildViewById<MaterialButton>(root, 2131361951) ?: missingView(2131361951)
        val button1 = ViewBindings.findChildViewById<ImageButton>(root, 2131362599) ?: missingView(2131362599)
        ViewBindings.findChildViewById<ImageView>(root, 2131362677) ?: missingView(2131362677)
        ViewBindings.findChildViewById<ProgressBar>(root, 2131362903) ?: missingView(2131362903)
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362979) ?: missingView(2131362979)

        _binding = DialogLayoutBinding(root as ConstraintLayout, button, button1, false)

        // Window.requestFeature takes effect only before the window's content is set, so the title
        // bar is dropped here during view creation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return binding.mainView as ConstraintLayout
    }

    override fun onStart() {
        super.onStart()

        dialog?.run {
            // Sized in onStart, once the dialog is showing; the window must be non-null at this
            // point.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.context
        // Transparent, so only the layout's own views are drawn over whatever lies behind the
        // dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set click listeners
        (binding.button as MaterialButton).setOnClickListener(DismissClickListener(this, 0))

        (binding.button1 as ImageButton).setOnClickListener(DismissClickListener(this, 1))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog must be present here; the style sets the window's show and hide transitions.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is destroyed; the binding getter throws from then on.
        _binding = null
    }
}
