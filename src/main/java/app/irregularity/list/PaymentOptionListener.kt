/*
 * Screens implement only onPaymentOptionSelected. onPaymentOptionClick is the default bridge that
 * passes the row position and option to it unchanged, so a screen needs only the one callback.
 */
package app.irregularity.list

import br.com.renvavex.plataformamobc.data.models.PaymentOption

/** A screen told which payment option of its list was picked (and at which position). */
interface PaymentOptionListener {
    fun onPaymentOptionSelected(prize: Int, paymentOption: PaymentOption)

    /** The list row's click, as the item click listener sends it. */
    fun onPaymentOptionClick(position: Int, item: PaymentOption) = onPaymentOptionSelected(position, item)
}
