package buyrate

/**
 * An interactor that DependencyModule puts into a presenter's slot. The presenter only checks
 * it for null before its request; it holds no state.
 */
class BuyRateInteractor
