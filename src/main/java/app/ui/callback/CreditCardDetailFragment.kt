/*
 * Shows one credit card in a dialog and hands the user's choice back to whoever opened it. The
 * card, title and result code come from the fragment arguments: onCreateView inflates the layout
 * and builds the binding, then onViewCreated fills it in and wires the buttons. A confirm click
 * goes to the attached CardListener when there is one, otherwise to the target fragment's
 * onActivityResult, and either path then dismisses. The listener lives from onAttach to onDetach,
 * and the binding lives from onCreateView to onDestroyView.
 */
package app.ui.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import bindings.ActivityPaymentHistoryBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import cards.CardListener
import app.clicks.ClickDispatchListener
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso

class CreditCardDetailFragment : DialogFragment() {
    var _binding: ActivityPaymentHistoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    var listener: CardListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host context that implements CardListener becomes the listener; otherwise confirm
        // clicks fall through to the target fragment.
        if (context is CardListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.activity_payment_history, container, false)

        // Every required view has to be present, the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup must succeed. The elvis to missingView, which returns Nothing, keeps every
        // local non-null.
        val button = ViewBindings.findChildViewById<MaterialButton>(root, 2131361968) ?: missingView(2131361968)
        val button1 = ViewBindings.findChildViewById<MaterialButton>(root, 2131361988) ?: missingView(2131361988)
        // The payment history hides the dialog's buttons; the dialog shows them.
        button.visibility = View.VISIBLE
        button1.visibility = View.VISIBLE
        val view1 = ViewBindings.findChildViewById<ImageView>(root, 2131362610) ?: missingView(2131362610)
        ViewBindings.findChildViewById<TextView>(root, 2131363162) ?: missingView(2131363162)
        val view2 = ViewBindings.findChildViewById<TextView>(root, 2131363442) ?: missingView(2131363442)
        val view3 = ViewBindings.findChildViewById<TextView>(root, 2131363488) ?: missingView(2131363488)

        // The inflated root must be a ConstraintLayout, or this cast throws.
        val layout = root as ConstraintLayout
        _binding = ActivityPaymentHistoryBinding(layout, button, button1, view1, view2, view3)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val card = arguments?.getParcelable<CreditCard>("card")
        val title = arguments?.getString("title")
        // This is null when there are no arguments at all, and -1 when arguments exist but lack
        // the key.
        val resultCode = arguments?.getInt("resultCode", -1)

        (binding.number as TextView).text = card?.number
        (binding.title as TextView).text = title

        if (card != null) {
            val image = card.image
            // Picasso is called only for a non-empty image string, and only while the fragment
            // still has a context.
            if (image != null && image.length > 0) {
                context?.run {
                    Picasso.get().load(card.image!!).into(binding.brandImage as ImageView)
                }
            }
        }

        // Set click listeners
        (binding.button as MaterialButton).setOnClickListener {
            // run returns dismiss()'s Unit, which is never null, so the target-fragment branch
            // runs only when no listener is attached. With neither, the click does nothing.
            listener?.run {
                onSelectCard(card, resultCode!!)
                dismiss()
            } ?: targetFragment?.run {
                // The wallet's card list asks through its target fragment (request code 1, remove).
                onActivityResult(this@CreditCardDetailFragment.targetRequestCode, Activity.RESULT_OK, Intent().putExtra("card", card))
                dismiss()
            }
        }

        (binding.button1 as MaterialButton).setOnClickListener(ClickDispatchListener(this, 14))
    }

    override fun onDetach() {
        // Cleared so the detached dialog no longer refers to the host.
        listener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped once the view is gone, so the binding getter fails fast instead of touching
        // stale views.
        _binding = null
    }
}
