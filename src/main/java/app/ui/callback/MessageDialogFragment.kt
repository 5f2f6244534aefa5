/*
 * Shows a full-screen, transparent-backed dialog with one message and a positive button. onCreate
 * reads the message from the arguments. onCreateView inflates the binding and drops the title bar,
 * and onViewCreated fills in the text and wires the button to ClickDispatchListener with code 17.
 * onStart stretches the window to fill the screen. onDestroyView clears the binding, so the
 * binding may only be used between those two calls.
 */
package app.ui.callback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatchListener
import app.ui.binding.DialogMessageBinding
import br.com.renvavex.plataformamobc.R

class MessageDialogFragment : DialogFragment() {
    /**
     * Keeps its initial value when the fragment has no arguments bundle.
     */
    private var message: String? = ""

    private var _binding: DialogMessageBinding? = null
    /**
     * Non-null access to _binding; throws NullPointerException before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // dialog!! throws if this fragment is not being shown as a dialog; otherwise it sets the
        // window's enter and exit animation style.
        dialog!!.window?.attributes?.windowAnimations = R.style.LgpdDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
              message = getString("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMessageBinding.inflate(inflater, container, false)

        // requestFeature must run before the window gets its content, which the dialog fragment
        // does only after this view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Runs after super.onStart, which shows the dialog, so this full-screen size replaces
            // the window's default size.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = dialog?.context
        // A transparent window background means only the layout's own drawing is visible around
        // the message.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(binding.tvMessage) {
            text = message
        }

        (view.findViewById<View>(R.id.positive_btn) as Button).setOnClickListener(ClickDispatchListener(this, 17))
    }
}
