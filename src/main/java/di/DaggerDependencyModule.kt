/*
 * Collects the inputs of a DependencyModule and builds it. Each Builder owns one module instance,
 * and sessionProvider writes straight into it. buildUi checks that the provider is set before it
 * calls the module's build.
 */
package di

import app.di.DependencyModule
import config.AppConfig

/**
 * Builds the app's DependencyModule for a screen, in the builder form of a generated component:
 * the session provider is the module's one required input; a repository module passed to the
 * builder is checked but not used (the module makes its own routers in build()).
 */
object DaggerDependencyModule {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private val module = DependencyModule()

        fun sessionProvider(sessionProvider: AppConfig): Builder {
            module.sessionProvider = sessionProvider
            return this
        }

        fun repositoryModule(repositoryModule: Any): Builder {
            requireNotNull(repositoryModule)
            return this
        }

        fun buildUi(): DependencyModule {
            // Throws IllegalStateException when sessionProvider was never called, before the
            // module builds anything.
            checkNotNull(module.sessionProvider) { "AppConfig must be set" }
            return module.build()
        }
    }
}
