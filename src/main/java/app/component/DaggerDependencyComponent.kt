/*
 * Built only through builder(): set the module, then call build(), which passes the module's own
 * build() result to the private constructor.
 */
package app.component

import app.di.DependencyModule
import app.prefs.PreferenceStore

/** The about screen's component: built from a DependencyModule, it hands out the module's preference store. */
class DaggerDependencyComponent private constructor(private val module: DependencyModule) {

    /**
     * Returns whatever the module's provideNotificationHelper returns.
     */
    fun provideAppPreferenceHelper(): PreferenceStore = module.provideNotificationHelper()

    class Builder {
        private var module: DependencyModule? = null

        fun dependencyModule(module: DependencyModule): Builder {
            this.module = module
            return this
        }

        // Calling build() before dependencyModule() throws a NullPointerException at the !! check.
        fun build(): DaggerDependencyComponent = DaggerDependencyComponent(module!!.build())
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
