package app.sms

/**
 * The interactor the sign-up address screen puts into its zip code presenter's slot. The presenter
 * only checks it for null before its request; it holds no state.
 */
class RegisterInteractor
