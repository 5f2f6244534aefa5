package app.paymenthistory

/**
 * The payment history's interactor in its presenter's slot; the presenter only checks it is set
 * before the request. It holds no state.
 */
class PaymentHistoryInteractor
