package providers

import presenters.CreateAccountPresenter

/** Builds the account creation screen's presenter from its dependency module's provider. */
object PresenterFactory {
    /** A new account creation presenter, not yet attached to its screen. */
    @JvmStatic
    fun create(provider: Any?): CreateAccountPresenter = CreateAccountPresenter()
}
