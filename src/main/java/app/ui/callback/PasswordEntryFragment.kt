/*
 * Full-screen dialog where the user types a password and its confirmation. onCreateView builds the
 * view binding and the preference store. onViewCreated reads the saved validate-code JSON to label
 * the toolbar, texts and button, and attaches one PasswordWatcher to both fields. onResume focuses
 * the confirmation field and raises the keyboard. The preference store must be set before
 * onViewCreated reads it, and the binding exists only between onCreateView and onDestroyView.
 * Up-navigation and the back key both go through the activity's back dispatcher, where
 * BackPressedHandler is registered.
 */
package app.ui.callback

import app.ui.callback.BackPressedHandler
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.changeEnabled
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import util.buffer.AddressLookupRunnable
import app.clicks.ClickDispatchListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.AppConfig
import app.ui.binding.AddressFormBinding
import app.di.DependencyModule
import app.prefs.PreferenceStore
import app.sms.TextFieldMapper
import app.sms.ImageResourceSetter
import app.sms.ObserverAction
import unnamed.PasswordWatcher
import java.util.concurrent.atomic.AtomicBoolean

class PasswordEntryFragment : DialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    var _binding: AddressFormBinding? = null
    val binding get() = _binding!!

    /**
     * Captured from the dialog in onViewCreated so that onResume can reach the input method
     * service.
     */
    var dialogContext: Context? = null

    val isProcessing = AtomicBoolean(false)
    val isSubmitting = AtomicBoolean(false)
    var pendingFocus = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.address_form, container, false)

        // Every required view has to be present, the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views looked up only for this check are not kept; a missing one throws before the
        // binding is built.
        ViewBindings.findChildViewById<AppBarLayout>(root, 2131361887) ?: missingView(2131361887)
        val button = ViewBindings.findChildViewById<MaterialButton>(root, 2131361930) ?: missingView(2131361930)
        val view1 = ViewBindings.findChildViewById<ImageView>(root, 2131362486) ?: missingView(2131362486)
        val view2 = ViewBindings.findChildViewById<ImageView>(root, 2131362487) ?: missingView(2131362487)
        val view3 = ViewBindings.findChildViewById<ImageView>(root, 2131362488) ?: missingView(2131362488)
        val view4 = ViewBindings.findChildViewById<ImageView>(root, 2131362489) ?: missingView(2131362489)
        val view5 = ViewBindings.findChildViewById<ImageView>(root, 2131362490) ?: missingView(2131362490)
        val view6 = ViewBindings.findChildViewById<ImageView>(root, 2131362491) ?: missingView(2131362491)
        val view7 = ViewBindings.findChildViewById<ImageView>(root, 2131362492) ?: missingView(2131362492)
        ViewBindings.findChildViewById<LinearLayout>(root, 2131362719) ?: missingView(2131362719)
        val view8 = ViewBindings.findChildViewById<ScrollView>(root, 2131363084) ?: missingView(2131363084)
        val text = ViewBindings.findChildViewById<TextInputEditText>(root, 2131363113) ?: missingView(2131363113)
        val text1 = ViewBindings.findChildViewById<TextInputEditText>(root, 2131363114) ?: missingView(2131363114)
        val layout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363201) ?: missingView(2131363201)
        ViewBindings.findChildViewById<TextInputLayout>(root, 2131363206) ?: missingView(2131363206)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(root, 2131363252) ?: missingView(2131363252)
        val view9 = ViewBindings.findChildViewById<TextView>(root, 2131363322) ?: missingView(2131363322)
        val view10 = ViewBindings.findChildViewById<TextView>(root, 2131363499) ?: missingView(2131363499)

        _binding = AddressFormBinding(
            root as ConstraintLayout, button, view1, view2, view3, view4, view5, view6, view7,
            view8, text, text1, layout, toolbar, view9, view10
        )

        // The preference store comes from a fresh DependencyModule configured with this fragment's
        // context.
        val builder = DependencyModule()
        builder.appConfig = AppConfig(context, false)
        appPreferenceHelper = builder.build().appPreferenceHelper()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog = dialog
        dialogContext = dialog?.context
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The "{}" default makes Gson return an object whose fields are null, so with nothing
        // saved every label below is set to null and shows empty.
        val string = appPreferenceHelper.prefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
        val response = appPreferenceHelper.gson.fromJson(string, ValidateCodeResponse::class.java) as ValidateCodeResponse?
        val createLayer = response?.response?.layoutEnterPassword

        (activity as AppCompatActivity).run {
            // The host must be an AppCompatActivity, since the cast throws otherwise. The dialog's
            // toolbar becomes its support action bar, with the up arrow shown.
            setSupportActionBar(binding.toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            supportActionBar?.title = createLayer?.toolbarTitle
        }

        binding.tvTitle.text = createLayer?.title
        binding.tvSubtitle.text = createLayer?.subtitle

        PasswordWatcher(
            binding,
            TextFieldMapper(3),
            TextFieldMapper(4),
            ImageResourceSetter(7),
            ImageResourceSetter(8),
            ImageResourceSetter(9),
            ImageResourceSetter(10),
            ImageResourceSetter(11),
            ImageResourceSetter(12),
            ImageResourceSetter(13),
            ObserverAction(this, 1)
        ).also { textWatcher ->
            binding.etConfirmPassword.addTextChangedListener(textWatcher)
            // One watcher instance serves both fields, so an edit in either one re-runs the same
            // watcher over the whole binding.
            binding.etPassword.addTextChangedListener(textWatcher)
        }

        binding.btConfirm.text = createLayer?.buttonLabel
        // The confirm button starts unclickable and disabled, also through changeEnabled, before
        // its click listener is attached.
        binding.btConfirm.isClickable = false
        binding.btConfirm.isEnabled = false
        binding.btConfirm.changeEnabled(false)

        binding.btConfirm.setOnClickListener(ClickDispatchListener(this, 13))
    }

    override fun onStart() {
        super.onStart()

        dialog?.run {
            // Sized in onStart, once the dialog window is showing, so it fills the screen; the
            // window must be non-null here.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the enter and exit animation style of this dialog's window.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation

        // Registered with this fragment as the lifecycle owner, so the callback is active only
        // while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            BackPressedHandler(
                this@PasswordEntryFragment,
                0
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow is routed through the activity's back handling, which
                // reaches the callback registered in onActivityCreated.
                activity?.onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.etConfirmPassword.requestFocus()

        // Uses the dialog context captured in onViewCreated; SHOW_IMPLICIT asks for the keyboard
        // without forcing it.
        val imm = dialogContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etConfirmPassword, InputMethodManager.SHOW_IMPLICIT)

        // Posted on the scroll view, so it runs on the main thread about 400 ms after each resume.
        binding.scrollPassword.postDelayed(AddressLookupRunnable(this, 19), 400)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding cleared; any later access through binding throws.
        _binding = null
    }
}
