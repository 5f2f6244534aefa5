/*
 * A static entry point for Java callers. All three arguments may be null and are passed on
 * unchanged, so only the builder decides what a missing one means.
 */
package factories

import app.checkout.ui.PaymentConfirmFragment
import app.datetime.DateTimeParser
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle

/** The zone map screen's payment confirmation sheet (DateTimeParser.createPaymentFragment builds it). */
object SheetFactory {
    @JvmStatic
    fun confirmSheet(rate: Rate?, vehicle: Vehicle?, paymentOption: PaymentOption?): PaymentConfirmFragment =
        DateTimeParser.createPaymentFragment(rate, vehicle, paymentOption)
}
