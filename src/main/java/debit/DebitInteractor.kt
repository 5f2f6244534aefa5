package debit

/**
 * The interactor of the debit (ws25, ws42) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class DebitInteractor
