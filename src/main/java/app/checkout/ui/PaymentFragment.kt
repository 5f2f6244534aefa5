/*
 * Shows a payment summary dialog built from its arguments: project label, place, rate titles,
 * payment description and a total. The total adds the prices of the rate and the optional extra
 * rate as BigDecimal and formats the sum as Brazilian currency. A slide control and a help button
 * are wired to listener objects that receive this fragment or fixed integer codes. For one flavor,
 * a countdown timer starts with the view and is cancelled in onStop or through dismissTimer. The
 * host is captured in onAttach only if it implements FragmentHost.
 */
package app.checkout.ui

import app.actions.FragmentActionListener
import app.base.BaseDialogFragment
import app.buyrate.listeners.FragmentHost
import app.callbacks.ResetCallback
import app.clicks.ClickDispatchListener
import app.databinding.FragmentPaymentBinding
import app.events.AnimationEventCallback
import app.events.SlideFailedCallback
import app.flavor.FlavorHelper
import app.sms.ActivityCountdownTimer

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

internal class PaymentFragment : BaseDialogFragment() {

    /**
     * Stays null unless the attached context implements FragmentHost.
     */
    var listener: FragmentHost? = null

    /**
     * Set in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: FragmentPaymentBinding

    private var timer: CountDownTimer? = null

    override fun onStop() {
        super.onStop()
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves its text empty rather than failing.
        val paymentOption: PaymentOption? = arguments?.getParcelable("paymentOption")
        val project: Project? = arguments?.getParcelable("project")
        val rate: Rate? = arguments?.getParcelable("rate")
        val extraRate: Rate? = arguments?.getParcelable("extraRate")
        val local: String? = arguments?.getString("local")
        val labelProjet = arguments?.getString("labelProjet")

        binding.labelText.text = labelProjet ?: ""
        binding.localText.text = local ?: ""

        binding.rateTitle.text = rate?.title ?: ""
        binding.extraRateTitle.text = extraRate?.title ?: ""
        binding.paymentText.text = paymentOption?.description ?: ""

        if (extraRate == null) binding.extraRateLayout.visibility = View.GONE

        // A missing price counts as 0.0, so prices of 10.0 and 5.5 sum to 15.5 before formatting.
        var bigDecimal: BigDecimal = BigDecimal(rate?.priceValue ?: 0.0)
        bigDecimal = bigDecimal.add(BigDecimal(extraRate?.priceValue ?: 0.0))
        val format: NumberFormat =
            NumberFormat.getCurrencyInstance(Locale("pt", "BR")) as NumberFormat
        val moneyString: String = format.format(bigDecimal)
        val currencyInstance = format.currency.currencyCode
        binding.totalText.text = moneyString.replace("$currencyInstance", "$currencyInstance ")



        // The failure and animation listeners share code 26, while the reset listener uses 25.
        binding.slideButton.onSlideCompleteListener = FragmentActionListener(this, 23)
        binding.slideButton.onSlideResetListener = ResetCallback(25)

        binding.slideButton.onSlideUserFailedListener = SlideFailedCallback(26)
        binding.slideButton.onSlideToActAnimationEventListener = AnimationEventCallback(26)


        binding.helpButton.setOnClickListener(ClickDispatchListener(this, 11))

        if (FlavorHelper.getCurrentFlavor() == FlavorHelper.OpenChannel.FORTALEZA.name.lowercase()) {
            // Cancelling first keeps a single timer running if the view is created again.
            timer?.cancel()
            timer = ActivityCountdownTimer(this, 1).start()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that is not a FragmentHost leaves listener unchanged.
        if (context is FragmentHost) {
            this.listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val scrollView = inflater.inflate(R.layout.fragment_payment, container, false)
        binding = FragmentPaymentBinding.bind(scrollView)
        return binding.root
    }

    /** Stops the countdown (the timer's end, before leaving the screen). */
    fun dismissTimer() {
        timer?.cancel()
    }
}
