package registeraddress

/**
 * The interactor of the address (ws83) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class RegisterAddressInteractor
