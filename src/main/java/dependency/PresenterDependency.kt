package dependency

/**
 * The interactor the sign-up screen puts into its user validation presenter's dependency slot
 * (kind 0). The presenter only checks it for null before its request; it holds no state.
 */
class PresenterDependency(val kind: Int)
