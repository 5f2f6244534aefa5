/*
 * Holds one response method per payment kind, plus two boolean calls through which the screen is
 * told its busy and submitting state.
 */
package buycredits

import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse

/** The answers of the credit purchase's payment requests (debit card, boleto, PIX). */
interface BuyCreditsListener {
    fun onBusyChanged(isBusy: Boolean)

    fun setSubmitting(isSubmitting: Boolean)

    fun onDebitResponse(response: DebitoResponse)

    fun onBoletoResponse(response: BoletoResponse)

    fun onPixResponse(response: PixResponse)
}
