package registersms

/**
 * The interactor of the SMS code (ws82) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class RegisterSmsInteractor
