package inquirydomain

/**
 * The interactor of the inquiry (ws71) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class InquiryInteractor
