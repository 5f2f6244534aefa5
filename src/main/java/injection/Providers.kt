/*
 * A static entry point for Java callers. A null argument, or one that is not a DependencyModule,
 * fails the cast before presenter() runs.
 */
package injection

import app.di.DependencyModule

/** Builds the zone map screen's main presenter from its dependency module (DependencyModule.presenter). */
object Providers {
    @JvmStatic
    fun presenter(module: Any?): app.payment2.MobilePresenter = (module as DependencyModule).presenter()
}
