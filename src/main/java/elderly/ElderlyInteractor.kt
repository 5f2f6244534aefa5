package elderly

/**
 * The interactor of the elderly credential presenter (ws23). The presenter only checks it for
 * null before the request; it holds no state.
 */
class ElderlyInteractor
