package selfiedomain

/**
 * The interactor of the identity check (ws65, ws68) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class SelfieInteractor
