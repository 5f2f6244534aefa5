package factory

import app.payment2.MobilePresenter

/** Builds the sign-up screens' login presenter from their dependency module's provider. */
object PresenterFactory {
    /** A login presenter (kind 8, as DependencyModule's login controller), not yet attached. */
    @JvmStatic
    fun create(provider: Any?): MobilePresenter = MobilePresenter(8)
}
