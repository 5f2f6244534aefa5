package operators

/**
 * The interactor of the promotional code (ws45) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class PromotionalCodeInteractor
