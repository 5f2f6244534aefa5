/*
 * Gathers every view callback of the payment and irregularity screens into one interface with
 * empty defaults, so a screen implements it and overrides only what its presenter calls. Two
 * defaults forward: onPixGenerated and onDebitGenerated pass their response on to other members.
 * MobilePresenter reaches screens through it with safe casts, so a screen that does not implement
 * it simply receives nothing.
 */
package app.payment2

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** What the payment and irregularity screens are told by their presenters (loading, errors, user, rate, open rate, parking, debit, PIX, boleto and card results, security code); each screen overrides the callbacks it handles, the rest do nothing. The screens' other view interfaces extend it. */
interface ItemListener {
    fun showRefreshing(show: Boolean) {}
    fun showButtonProgress(show: Boolean) {}
    /**
     * MobilePresenter's registerParking and activateParking call this when the answer carries no
     * error flag; a null response or a null error counts as accepted.
     */
    fun onActivateParkingSuccess(response: ActivateParkingResponse) {}
    /**
     * Many members take the same type under different names (onRatesLoaded, onRateResponse and
     * onRates; likewise the open rate, boleto, debit and cvv variants). Each is a distinct member,
     * so overriding a sibling doesn't catch calls made to this one.
     */
    fun onRatesLoaded(response: RateResponse) {}
    fun onOpenRateSuccess(response: OpenRateResponse) {}
    /**
     * MobilePresenter calls this with a fresh, empty ErrorMessage when a parking or subscription
     * request fails outright, so the screen gets no detail of the failure.
     */
    fun onRequestError(error: ErrorMessage) {}
    fun onBoletoSuccess(response: BoletoResponse) {}
    fun onDebitSuccess(response: DebitoResponse) {}
    /**
     * MobilePresenter's irregularity requests call showLoading(true) before posting.
     */
    fun showLoading(show: Boolean) {}
    fun onSessionExpired(throwable: String) {}
    fun setLoading(loading: Boolean) {}
    fun setProgressVisible(visible: Boolean) {}
    fun showEmptyDescription() {}
    fun onDescriptionChanged(description: String) {}
    fun showError(errorMessage: ErrorMessage) {}
    fun onUserLoaded(response: UserResponse) {}
    fun onUserError(errorMessage: ErrorMessage) {}
    fun onUserUpdated(response: UserResponse) {}
    fun onOpenRateLoaded(response: OpenRateResponse) {}
    fun onRatesVisibilityChanged(visible: Boolean) {}
    fun onOpenRateResponse(response: OpenRateResponse) {}
    fun onRateResponse(response: RateResponse) {}
    fun onActivateParkingResponse(response: ActivateParkingResponse) {}
    fun onBoletoResponse(body: BoletoResponse) {}
    fun onDebitoResponse(body: DebitoResponse) {}
    fun onParkingOptionSuccess(response: ParkingOptionResponse) {}
    fun onCvvConfirmed(cvv: String) {}
    fun showWarning(error: ErrorMessage) {}
    fun showParkMessage() {}
    fun setOverlayVisible(visible: Boolean) {}
    fun onSessionFailure(throwable: String) {}
    fun onStatusChanged(status: Boolean) {}
    fun onError(error: ErrorMessage) {}
    fun showProgress(status: Boolean) {}
    fun onParkingActivated(response: ActivateParkingResponse) {}
    fun onConfirmClicked() {}
    fun onDebitResponse(response: DebitoResponse) {}
    fun onBoletoGenerated(response: BoletoResponse) {}
    fun onParkingOptions(response: ParkingOptionResponse) {}
    fun onOpenRate(response: OpenRateResponse) {}
    fun onRates(response: RateResponse) {}
    fun onRateError(error: ErrorMessage) {}
    fun onCvvEntered(cvv: String) {}
    fun onIrregularityNewResponse(response: IrregularityNewResponse) {}
    fun onIrregularityResponse(response: IrregularityResponse) {}
    fun onIrregularityHistory(response: IrregularityHistoryResponse) {}
    fun onPixResponse(response: PixResponse) {}
    fun onUserResponse(response: UserResponse) {}
    fun showHistory(response: IrregularityHistoryResponse) {}
    fun showCardSection(show: Boolean) {}
    fun onIrregularityHistoryResponse(irregularityHistoryResponse: IrregularityHistoryResponse) {}
    fun onIrregularityNewSuccess(response: IrregularityNewResponse) {}
    fun setContainerVisible(isLoading: Boolean) {}
    fun onCvvSubmitted(cvv: String) {}
    fun onPixSuccess(response: PixResponse) {}
    fun clearDescription() {}
    fun showUserError(error: ErrorMessage) {}
    /**
     * Calls onPixResponse first, then onPixSuccess, so a screen that overrides either one sees the
     * response; overriding this member replaces both calls.
     */
    fun onPixGenerated(response: PixResponse) { onPixResponse(response); onPixSuccess(response) }
    /**
     * Forwards only to onDebitResponse; onDebitSuccess and onDebitoResponse are not called.
     */
    fun onDebitGenerated(response: DebitoResponse) { onDebitResponse(response) }
    fun confirmPayment(password: String, cvv: String) {}
    fun setDescription(description: String) {}
    fun validateCvv(cvv: String) {}
    fun setButtonLoading(loading: Boolean) {}
    fun setSubmitting(isSubmitting: Boolean) {}
    fun onBusyChanged(isBusy: Boolean) {}
    fun onCardPaymentConfirmed(password: String, cvv: String) {}
    fun onUserUpdateError(throwable: String) {}
}
