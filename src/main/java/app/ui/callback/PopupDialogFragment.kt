/*
 * Shows a full-screen popup whose image comes from the url of the Popup stored in preferences,
 * with a button alongside. onCreateView checks the layout and builds the binding. onViewCreated
 * then creates appPreferenceHelper before reading the popup, so the DialogClickHandler instances
 * it installs can use it. The button gets kind 0, which clears the stored popup and dismisses the
 * dialog, and the image gets kind 1, which opens the redirect URL.
 */
package app.ui.callback

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.prefs.PreferenceStore
import app.ui.binding.FragmentPopupDialogBinding
import app.di.DependencyModule
import config.AppConfig
import com.squareup.picasso.Picasso
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.data.models.Popup

class PopupDialogFragment : DialogFragment() {

    lateinit var appPreferenceHelper: PreferenceStore
    var binding: FragmentPopupDialogBinding? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val w = layoutInflater.inflate(2131558568, viewGroup, false)
        // Each required child view is looked up in turn; the first missing one is reported below
        var missingId = 2131361929
        val button = ViewBindings.findChildViewById(w, 2131361929) as Button?
        if (button != null) {
            missingId = 2131362677
            val imageView = ViewBindings.findChildViewById(w, 2131362677) as ImageView?
            if (imageView != null) {
                missingId = 2131362903
                if ((ViewBindings.findChildViewById(w, 2131362903) as ProgressBar?) != null) {
                    missingId = 2131362979
                    if ((ViewBindings.findChildViewById(w, 2131362979) as ConstraintLayout?) != null) {
                        // The ProgressBar and the inner ConstraintLayout are only checked for
                        // presence; the binding keeps the root, button and image.
                        val constraintLayout = w as ConstraintLayout
                        val dialogLayoutBinding = FragmentPopupDialogBinding(constraintLayout, button, imageView)
                        binding = dialogLayoutBinding
                        val w2 = dialog
                        // Window features must be requested before the dialog's content is set,
                        // and DialogFragment sets that content only after onCreateView returns, so
                        // the request is made here.
                        w2?.window?.requestFeature(1)
                        val w3 = binding!!.root
                        return w3
                    }
                }
            }
        }
        val resourceName = w.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point any binding!! access throws NullPointerException.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val w = dialog
        if (w != null) {
            w.window!!.setLayout(-1, -1)
        }
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        val w = dialog
        w?.context
        val module = DependencyModule()
        // Unlike NewPasswordDialogFragment, this fragment builds the store here from the host
        // activity rather than in onCreateView.
        module.appConfig = AppConfig(activity, false)
        appPreferenceHelper = module.build().preferenceStore()
        val w2 = dialog
        w2?.window?.setBackgroundDrawable(ColorDrawable(0))
        val popup: Popup? = appPreferenceHelper.popup
        val str: String? = popup?.url
        val button = binding!!.button
        button.setOnClickListener(DialogClickHandler(this, 0))
        // Picasso loads the image asynchronously, so the click listener below is in place before
        // the image appears.
        val z = Picasso.get().load(str)
        z.into(binding!!.imageView)
        val imageView2 = binding!!.imageView
        imageView2.setOnClickListener(DialogClickHandler(this, 1))
    }
}
