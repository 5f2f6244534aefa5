/*
 * Same as AccountControllerFactory.create: it throws on a null module and otherwise returns a new
 * presenter.
 */
package providers

import app.di.DependencyModule

/** The irregularity popup's name for AccountControllerFactory.create. */
object ProviderUtils {
    @JvmStatic
    fun get(module: Any?): presenters.DetectorSession = AccountControllerFactory.create(module)
}
