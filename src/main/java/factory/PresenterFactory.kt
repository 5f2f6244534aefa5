/*
 * Static presenter builders for Java callers, each taking its module untyped. Only ratePresenter
 * relies on the module's type; the other two build their presenter directly.
 */
package factory

import app.payment2.MobilePresenter

/** Builds the sign-up screens' login presenter from their dependency module's provider. */
object PresenterFactory {
    /** A login presenter (kind 8, as DependencyModule's login controller), not yet attached. */
    @JvmStatic
    fun create(provider: Any?): MobilePresenter = MobilePresenter(8)

    /** The zone map screen's rate presenter from its dependency module (DependencyModule.ratePresenter). */
    @JvmStatic
    fun ratePresenter(provider: Any?): session.PresenterSession = (provider as app.di.DependencyModule).ratePresenter()

    /** The new-irregularity screen's PIX presenter (as providePixPresenter builds it); the module field is only checked for null. */
    @JvmStatic
    fun createPixPresenter(provider: Any?): presenters.DetectorSession {
        // A null module throws here, as a non-null provider would, before any presenter is built.
        provider ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        // Every call returns a new session.
        return presenters.DetectorSession()
    }
}
