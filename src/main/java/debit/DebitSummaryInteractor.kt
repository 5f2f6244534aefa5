package debit

/**
 * The interactor of the debit summary (ws36) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class DebitSummaryInteractor
