package confirmation

/**
 * The interactor of the confirmation (ws66) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class ConfirmationInteractor
