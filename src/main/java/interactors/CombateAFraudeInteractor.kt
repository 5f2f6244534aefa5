package interactors

/**
 * The interactor the document and face capture screen puts into its presenter's slot. The
 * presenter only checks it for null before its request; it holds no state.
 */
class CombateAFraudeInteractor
