package inbox

/**
 * The interactor of the message presenter (ws67). The presenter only checks it for null before
 * the request; it holds no state.
 */
class MessageInteractor
