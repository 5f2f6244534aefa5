/*
 * Declares the confirmation sheet's callbacks toward its host. action, help, onConfirmed and
 * onTimeout have empty default bodies.
 */
package app.buyrate.listeners

import br.com.renvavex.plataformamobc.data.models.Rate

/**
 * A purchase screen with a rate list and the confirmation sheet: told which rate was picked, the
 * sheet's slide-to-confirm (with its rate) and its help request; a host without those steps
 * ignores them.
 */
interface RateView {
    /**
     * This is the one abstract member, so every implementer must handle a rate pick, receiving the
     * prize value together with the chosen Rate.
     */
    fun onRateSelected(prize: Int, rate: Rate)

    fun action(rate: Rate) {}

    fun help(code: Int, position: Int, title: String, message: String, action: RatePaymentAction) {}

    /** The sheet's slide was confirmed and the sheet closed (app.adapter2.KmlLoader's slide branch). */
    fun onConfirmed() {}

    /** The payment confirmation's countdown ran out. */
    fun onTimeout() {}
}
