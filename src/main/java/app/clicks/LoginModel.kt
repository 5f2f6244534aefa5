package app.clicks

/**
 * The interactor of the station problem report that LoginCallback answers for. The callback only
 * holds it; it keeps no state.
 */
class LoginModel
