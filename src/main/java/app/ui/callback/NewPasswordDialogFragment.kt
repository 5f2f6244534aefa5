/*
 * Shows a full-screen dialog driven by the layoutCPF part of the stored new-password response: its
 * labels fill the action bar, title texts and confirm button, and each of its types takes one of
 * two radio buttons. onCreateView checks every required child view and creates the binding and
 * appPreferenceHelper that the later callbacks read. A country result comes back through
 * onActivityResult, which swaps the input mask watcher for that country's mask and opens the
 * keyboard. The atom flag is shared with each PlateTextWatcher, which is built with this fragment
 * as its listener, and refresh enables or disables the confirm button from that flag.
 */
package app.ui.callback

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.atomic.AtomicBoolean
import app.config.PlateTextWatcher
import app.config.WelroFenResponseListener
import app.click.ClickDispatcher
import app.forms.TextChangeWatcher
import app.prefs.PreferenceStore
import app.ui.binding.ItemRowBinding2
import app.di.DependencyModule
import config.AppConfig
import com.squareup.picasso.Picasso
import androidx.viewbinding.ViewBindings
import util.buffer.AddressLookupRunnable
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ForgotPasswordType
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse

class NewPasswordDialogFragment : DialogFragment(), WelroFenResponseListener {
    /**
     * Captured from the dialog in onViewCreated; showKeyboard needs it to reach the input method
     * service.
     */
    var dialogContext: Context? = null

    /**
     * The mask watcher currently attached to the input field. onActivityResult removes it and
     * installs one for the newly picked country, or leaves this null when that country has no
     * mask.
     */
    var maskWatcher: PlateTextWatcher? = null

    /**
     * A placeholder until onViewCreated replaces it with the first stored country whose active
     * flag is true.
     */
    var selectedCountry = Country()

    /**
     * Shared with every PlateTextWatcher built here; refresh reads it to decide whether the
     * confirm button is usable.
     */
    val atom = AtomicBoolean(false)

    var selectedOption: Int? = null

    var selectedValue: String = ""

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class throws
     * NullPointerException outside that window.
     */
    var binding: ItemRowBinding2? = null

    /**
     * Listener callback. With atom true the confirm button becomes clickable and enabled, and
     * b_2.d receives true; otherwise all three get false. The early return makes sure only one
     * branch runs.
     */
    override fun refresh() {
        if (atom.get()) {
            val button = binding!!.btConfirm
            button.isClickable = true
            val button1 = binding!!.btConfirm
            button1.isEnabled = true
            val button2 = binding!!.btConfirm
            b_2.d(button2, true)
            return
        }
        val button3 = binding!!.btConfirm
        button3.isClickable = false
        val button4 = binding!!.btConfirm
        button4.isEnabled = false
        val button5 = binding!!.btConfirm
        b_2.d(button5, false)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val w = dialog
        // dialog!! throws if no dialog exists; the window is given a fixed animation style
        // resource.
        w!!.window?.attributes?.windowAnimations = 2132017467
        val countryList = appPreferenceHelper.countries
        // Requires a stored list with at least one active country: first throws
        // NoSuchElementException when none matches, and a null list fails at the !! below.
        // onViewCreated has already made the same choice.
        val activeCountry = countryList?.first { it.active == true }
        selectedCountry = activeCountry!!
        // The back handler is tied to this fragment's lifecycle, so it acts only while the
        // fragment is at least started and is removed once the fragment is destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, BackPressedHandler(this, 2))
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Only request code 3 is handled and the result code is ignored; a result with no intent
        // yields a null country, and then nothing changes.
        if (i == 3) {
            val country =
                if (intent != null) {
                    intent.getParcelableExtra<Country?>("country")
                } else {
                    null
                }
            if (country != null) {
                val str = country.flag
                if (str != null) {
                    val context = requireContext()
                    val imageView = binding!!.ivFlag
                    try {
                        // An empty flag string skips loading, and any exception thrown during the
                        // load is swallowed, so the previous flag image stays.
                        if (!str.isEmpty()) {
                            Picasso.get().load(str).into(imageView)
                        }
                    } catch (unused: Exception) {}
                }
            }
            if (country != null) {
                // The field is cleared while the old watcher is still attached, so that watcher
                // sees the clearing. The new watcher is added only afterwards and starts from an
                // empty field.
                selectedCountry = country
                (binding!!.badgeView as TextInputLayout).editText?.setText("")
                val editText = (binding!!.badgeView as TextInputLayout).editText
                val watcher = maskWatcher
                editText?.removeTextChangedListener(watcher)
                var newWatcher: PlateTextWatcher? = null
                // Example: for a country whose mask is null, newWatcher stays null, maskWatcher
                // becomes null, and the field has no mask watcher until another country is picked.
                val mobilePlaceholder = selectedCountry.mask
                if (mobilePlaceholder != null) {
                    val editText2 = (binding!!.badgeView as TextInputLayout).editText
                    if (editText2 != null) {
                        newWatcher =
                            PlateTextWatcher(mobilePlaceholder, editText2, atom, this@NewPasswordDialogFragment)
                    }
                }
                maskWatcher = newWatcher
                val editText3 = (binding!!.badgeView as TextInputLayout).editText
                val watcher2 = maskWatcher
                if (watcher2 != null) {
                    editText3?.addTextChangedListener(watcher2)
                }
                (binding!!.badgeView as TextInputLayout).editText?.requestFocus()
                // Focus is requested first, so the soft keyboard opens for the field that was just
                // reset.
                showKeyboard()
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        val w2 = layoutInflater.inflate(2131558566, viewGroup, false)
        // Each required child view is looked up in turn; the first missing one is reported below
        var missingId = 2131361887
        // The AppBarLayout, LinearLayout and RadioGroup are only checked for presence; they are
        // not passed to the binding.
        if ((ViewBindings.findChildViewById(w2, 2131361887) as AppBarLayout?) != null) {
            missingId = 2131361930
            val button = ViewBindings.findChildViewById(w2, 2131361930) as MaterialButton?
            if (button != null) {
                missingId = 2131362619
                val imageButton = ViewBindings.findChildViewById(w2, 2131362619) as AppCompatImageButton?
                if (imageButton != null) {
                    missingId = 2131362739
                    if ((ViewBindings.findChildViewById(w2, 2131362739) as LinearLayout?) != null) {
                        missingId = 2131362950
                        val radioButton = ViewBindings.findChildViewById(w2, 2131362950) as RadioButton?
                        if (radioButton != null) {
                            missingId = 2131362951
                            val radioButton2 = ViewBindings.findChildViewById(w2, 2131362951) as RadioButton?
                            if (radioButton2 != null) {
                                missingId = 2131362973
                                if ((ViewBindings.findChildViewById(w2, 2131362973) as RadioGroup?) != null) {
                                    missingId = 2131363085
                                    val scrollView = ViewBindings.findChildViewById(w2, 2131363085) as ScrollView?
                                    if (scrollView != null) {
                                        missingId = 2131363204
                                        val textInputLayout =
                                            ViewBindings.findChildViewById(w2, 2131363204) as TextInputLayout?
                                        if (textInputLayout != null) {
                                            missingId = 2131363252
                                            val toolbar = ViewBindings.findChildViewById(w2, 2131363252) as Toolbar?
                                            if (toolbar != null) {
                                                missingId = 2131363323
                                                val textView = ViewBindings.findChildViewById(w2, 2131363323) as TextView?
                                                if (textView != null) {
                                                    missingId = 2131363395
                                                    val textView2 =
                                                        ViewBindings.findChildViewById(w2, 2131363395) as TextView?
                                                    if (textView2 != null) {
                                                        missingId = 2131363500
                                                        val textView3 =
                                                            ViewBindings.findChildViewById(w2, 2131363500) as TextView?
                                                        if (textView3 != null) {
                                                            // The inflated root itself must be a
                                                            // ConstraintLayout, or this cast throws
                                                            // ClassCastException.
                                                            val constraintLayout = w2 as ConstraintLayout
                                                            val itemRowBinding2 =
                                                                ItemRowBinding2(
                                                                    constraintLayout,
                                                                    button,
                                                                    imageButton,
                                                                    radioButton,
                                                                    radioButton2,
                                                                    scrollView,
                                                                    textInputLayout,
                                                                    toolbar,
                                                                    textView,
                                                                    textView2,
                                                                    textView3,
                                                                )
                                                            binding = itemRowBinding2
                                                            // The preference store is built here, before
                                                            // onViewCreated reads it, from a fresh
                                                            // DependencyModule using the fragment's current
                                                            // context.
                                                            val module = DependencyModule()
                                                            module.appConfig = AppConfig(context, false)
                                                            appPreferenceHelper = module.build().preferenceStore()
                                                            val w3 = binding!!.root
                                                            return w3
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above fails; missingId still holds the id being checked, so the
        // message names the first absent view.
        val resourceName = w2.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point any binding!! access, including a late refresh or showKeyboard, throws.
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only this one item id is handled: it delegates to the host activity's back handling and
        // reports the event as consumed. Other items fall through to the default handling.
        if (menuItem.itemId == 16908332) {
            getActivity()?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        val w = dialog
        if (w != null) {
            // The window layout is reapplied on every start once the dialog exists; window!!
            // throws if the dialog has no window.
            w.window!!.setLayout(-1, -1)
        }
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        // Saved for showKeyboard, which onActivityResult can call later.
        dialogContext = dialog?.context
        val w = dialog
        w?.window?.setBackgroundDrawable(ColorDrawable(0))
        val w2 = appPreferenceHelper
        // All layout text comes from layoutCPF. When no response is stored, every label becomes
        // null and the types list counts as empty, so no radio button is shown.
        val newPassword: NewPasswordResponse? = w2.newPassword
        val response = newPassword?.response
        val layoutCPF: LayoutCPF? = response?.layoutCPF
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        val supportActionBar2 = (activity as AppCompatActivity).supportActionBar
        if (supportActionBar2 != null) {
            supportActionBar2.show()
        }
        val supportActionBar3 = (activity as AppCompatActivity).supportActionBar
        if (supportActionBar3 != null) {
            supportActionBar3.setTitle(layoutCPF?.backButtonLabel)
        }
        val textView = binding!!.timeView
        textView.text = layoutCPF?.title
        val textView2 = binding!!.titleView
        textView2.text = layoutCPF?.subtitle
        val w3 = appPreferenceHelper
        val countryList = w3.countries
        val activeCountry = countryList?.first { it.active == true }
        selectedCountry = activeCountry!!
        val str = selectedCountry.flag
        if (str != null) {
            val context = requireContext()
            val imageView = binding!!.ivFlag
            try {
                if (!str.isEmpty()) {
                    Picasso.get().load(str).into(imageView)
                }
            } catch (unused: Exception) {}
        }
        val imageView2 = binding!!.ivFlag
        // The flag gets a click handler with kind 0 but is then set to GONE, so it receives no
        // clicks while hidden.
        imageView2.setOnClickListener(NewPasswordClickHandler(this, 0))
        val imageView3 = binding!!.ivFlag
        imageView3.visibility = View.GONE
        val radioButton = binding!!.innerBinding as RadioButton
        // Both radio buttons start hidden; the loop below shows only as many as there are types.
        radioButton.visibility = View.GONE
        val radioButton2 = binding!!.iconView as RadioButton
        radioButton2.visibility = View.GONE
        val types = layoutCPF?.types
        val size = types?.size ?: 0
        val array = arrayOfNulls<RadioButton>(size)
        // Only indices 0 and 1 are mapped to radio buttons, so with a third type array[2] stays
        // null and checkNotNull throws IllegalStateException. Example: a types list of size 1
        // shows just the first button, labeled with that type's label.
        if (size > 0) {
            for (i in 0 until size) {
                if (i == 0) {
                    array[i] = binding!!.innerBinding as RadioButton
                }
                if (i == 1) {
                    array[i] = binding!!.iconView as RadioButton
                }
                val radioButton3 = array[i]
                checkNotNull(radioButton3)
                radioButton3.visibility = View.VISIBLE
                val radioButton4 = array[i]
                checkNotNull(radioButton4)
                val w4: ForgotPasswordType = layoutCPF!!.types!![i]
                radioButton4.text = w4.label
                val radioButton5 = array[i]
                checkNotNull(radioButton5)
                // Each radio button gets its own ClickDispatcher with code 8 and the same
                // layoutCPF; the index i is not passed.
                radioButton5.setOnClickListener(ClickDispatcher(8, this@NewPasswordDialogFragment, layoutCPF))
            }
        }
        val textView3 = binding!!.subtitleView
        // The subtitle, input field and confirm button start invisible but still take layout
        // space, and the button also starts disabled.
        textView3.visibility = View.INVISIBLE
        val editText = (binding!!.badgeView as TextInputLayout).editText
        editText?.visibility = View.INVISIBLE
        val editText2 = (binding!!.badgeView as TextInputLayout).editText
        // This TextChangeWatcher stays attached for the view's lifetime, unlike the mask watcher
        // that onActivityResult swaps.
        editText2?.addTextChangedListener(TextChangeWatcher(this@NewPasswordDialogFragment, 4))
        val button = binding!!.btConfirm
        button.text = layoutCPF?.buttonLabel
        val button2 = binding!!.btConfirm
        button2.visibility = View.INVISIBLE
        val button3 = binding!!.btConfirm
        button3.isEnabled = false
        val button4 = binding!!.btConfirm
        // The confirm button uses the same handler class as the flag, with kind 1.
        button4.setOnClickListener(NewPasswordClickHandler(this, 1))
    }

    fun showKeyboard() {
        // When dialogContext is null, the cast on the next line throws, so onViewCreated must have
        // run first.
        val inputMethodManager = dialogContext?.getSystemService("input_method")
        val inputMethodManager2 = inputMethodManager as InputMethodManager
        val editText = (binding!!.badgeView as TextInputLayout).editText
        if (editText != null) {
            inputMethodManager2.showSoftInput(editText, 1)
        }
        val scrollView = binding!!.durationView
        // AddressLookupRunnable with code 21 runs 400 ms later, posted on the scroll view so that
        // it executes on the main thread.
        scrollView.postDelayed(AddressLookupRunnable(this@NewPasswordDialogFragment, 21), 400L)
    }
}
