/*
 * Checks only that module is not null. The DetectorSession it returns is a new instance built
 * without using module.
 */
package boleto

import presenters.DetectorSession

/**
 * The boleto presenter built from a dependency module field, as DependencyModule's
 * provideBoletoPresenter builds it; an unset field throws instead of giving a presenter.
 */
object BoletoPresenterProvider {
    @JvmStatic
    fun provide(module: Any?): DetectorSession {
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return DetectorSession()
    }
}
