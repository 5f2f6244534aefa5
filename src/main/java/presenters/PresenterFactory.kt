/*
 * The module must be a DependencyModule; any other value, null included, fails the cast with an
 * exception.
 */
package presenters

import app.di.DependencyModule

/** Builds the zone purchase screen's main presenter from its dependency module (DependencyModule.presenter). */
object PresenterFactory {
    @JvmStatic
    fun provide(module: Any?): app.payment2.MobilePresenter = (module as DependencyModule).presenter()
}
