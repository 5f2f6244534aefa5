package interactor

/**
 * An interactor in a presenter's slot; the presenter only checks it is set before a request. The
 * kind is stored and not read.
 */
class AppInteractor(val kind: Int)
