/*
 * Casts the module to DependencyModule, so a null or other module throws, and returns its
 * irregularity controller.
 */
package providers

import app.di.DependencyModule

/** The new-irregularity screen's name for the irregularity presenter (provideIrregularityController). */
object MobilePresenterFactory {
    @JvmStatic
    fun create(module: Any?): app.payment2.MobilePresenter = (module as DependencyModule).provideIrregularityController()
}
