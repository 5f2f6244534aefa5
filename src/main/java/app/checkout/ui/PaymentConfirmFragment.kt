/*
 * Shows a payment confirmation dialog built from fragment arguments and hands the user's choices
 * to a host that implements RateView. onCreateView binds the layout, then onViewCreated fills the
 * views from the payment option, rate, vehicle and optional place text, and wires the listeners.
 * Completing the slide passes the rate to listener.action. The help button calls listener.help,
 * and so does a ten-second countdown in the fortaleza flavor, held in timer and cancelled by
 * onStop, closeConfirmation and dismissTimer.
 */
package app.checkout.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.buyrate.listeners.RatePaymentAction
import app.buyrate.listeners.RateView
import app.base.BaseDialogFragment
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import app.checkout.ui.PaymentConfirmBinding
import com.ncorti.slidetoact.SlideToActView

class PaymentConfirmFragment : BaseDialogFragment() {
    private var _binding: PaymentConfirmBinding? = null
    val binding get() = _binding!!
    /**
     * The host must implement RateView: this is assigned only in onAttach, and the slide, help and
     * countdown callbacks all read it.
     */
    lateinit var listener: RateView
    /**
     * Stays null unless the fortaleza flavor starts a countdown, so each cancel goes through the
     * safe call.
     */
    private var timer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RateView) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(
                R.layout.payment_confirm,
                container,
                false
            )

        // bind() throws a NullPointerException naming the first required view that is missing
        _binding = PaymentConfirmBinding.bind(view)

        return binding.root
    }

    /**
     * Cancelling here keeps onFinish from calling help while the dialog is stopped; nothing
     * restarts the countdown in onStart.
     */
    override fun onStop() {
        super.onStop()
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each argument is optional: a missing key yields null, and the matching views fall back
        // to empty text.
        val paymentOption = arguments?.getParcelable<PaymentOption>("paymentOption")
        val zaeRate = arguments?.getParcelable<Rate>("zaeRate")
        val vehicle = arguments?.getParcelable<Vehicle>("vehicle")
        val local = arguments?.getString("local")

        // The place row is shown only for a present, non-empty string; for a null or empty value
        // the row keeps the visibility set in the layout.
        if ((arguments?.containsKey("local") == true) && !local.isNullOrEmpty()) {
            binding.localText.text = local
            binding.layout.visibility = View.VISIBLE
        }

        binding.title.text = paymentOption?.title ?: ""
        binding.description.text = paymentOption?.description ?: ""
        binding.licensePlate.text = vehicle?.licensePlate ?: ""
        binding.rateTitle.text = zaeRate?.title ?: ""
        binding.rateDescription.text = zaeRate?.description ?: ""
        binding.rateTitle.text = zaeRate?.title ?: ""
        binding.price.text = zaeRate?.price ?: ""

        // let runs even when zaeRate is null, so a missing rate or a null or empty obs hides
        // obsLayout, while a text such as "Max 2h" shows it.
        zaeRate?.obs.let {
            binding.obsLayout.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.obsText.text = zaeRate?.obs ?: ""

        // The rate is read again from arguments when the slide completes; if it is absent,
        // completing the slide does nothing.
        binding.slideView.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                arguments?.getParcelable<Rate>("zaeRate")?.let { listener.action(it) }
            }
        }

        binding.slideView.onSlideResetListener = object : SlideToActView.OnSlideResetListener {
            override fun onSlideReset(view: SlideToActView) {
            }
        }

        binding.slideView.onSlideUserFailedListener = object : SlideToActView.OnSlideUserFailedListener {
            override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {
            }
        }

        binding.slideView.onSlideToActAnimationEventListener =
            object : SlideToActView.OnSlideToActAnimationEventListener {
                override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {
                }

                override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
                }

                override fun onSlideResetAnimationStarted(view: SlideToActView) {
                }

                override fun onSlideResetAnimationEnded(view: SlideToActView) {
                }
            }

        // Passes zeros, empty strings and CUSTOM_HELP, the same call the countdown makes when it
        // ends.
        binding.helpButton.setOnClickListener { click ->
            listener.help(0,0, "", "", RatePaymentAction.CUSTOM_HELP)
        }

        // Cancelling first keeps a repeated onViewCreated from leaving an earlier countdown
        // running; ticks come every second but only onFinish acts, ten seconds after start.
        if (BuildConfig.FLAVOR == "fortaleza") {
            timer?.cancel()
            timer = object : CountDownTimer(10_000L, 1_000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    listener.help(0,0, "", "", RatePaymentAction.CUSTOM_HELP)
                }

            }.start()
        }

    }

    /** Closes the sheet once its slide is confirmed (app.adapter2.KmlLoader's slide branch); the countdown stops with it. */
    fun closeConfirmation() {
        timer?.cancel()
        dismiss()
    }

    /** Stops the countdown (the timer's end, before leaving the screen). */
    fun dismissTimer() {
        timer?.cancel()
    }
}
