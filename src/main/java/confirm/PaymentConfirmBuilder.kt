/*
 * Builds the payment confirmation fragment by passing the rate, vehicle and payment option
 * straight to DateTimeParser.createPaymentFragment.
 */
package confirm

import app.checkout.ui.PaymentConfirmFragment
import app.datetime.DateTimeParser
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle

/** The zone purchase screen's payment confirmation sheet (DateTimeParser.createPaymentFragment builds it). */
object PaymentConfirmBuilder {
    /**
     * All three arguments are nullable and forwarded unchanged.
     */
    @JvmStatic
    fun newInstance(rate: Rate?, vehicle: Vehicle?, paymentOption: PaymentOption?): PaymentConfirmFragment =
        DateTimeParser.createPaymentFragment(rate, vehicle, paymentOption)
}
