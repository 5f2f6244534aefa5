package auth

/**
 * The interactor of the token check presenter (ws70). The presenter only checks it for null
 * before the request; it holds no state.
 */
class TokenInteractor
