/*
 * A static entry point for Java callers. A null argument, or one that is not a DependencyModule,
 * fails the cast before the provider is reached.
 */
package factory

import app.di.DependencyModule

/** Builds the irregularity screen's presenter from its dependency module (provideIrregularityController). */
object IrregularityControllerFactory {
    @JvmStatic
    fun create(module: Any?): app.payment2.MobilePresenter = (module as DependencyModule).provideIrregularityController()
}
