package obmerix

/**
 * The ObmeRix payment's interactor in its presenter's slot; the presenter only checks it is set
 * before a request. It holds no state.
 */
class ObmeRixInteractor
