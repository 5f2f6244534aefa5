/*
 * Holds no state of its own. Every provide or create call asks the given module again and returns
 * whatever provideUserController gives.
 */
package app.di

import userupdate.UserUpdatePresenter

/**
 * The component's factory call for the user update presenter (MainActivity, ListWelroFenActivity):
 * provide(module) is the module's provideUserController.
 */
object UserUpdatePresenterFactory {
    @JvmStatic
    fun provide(module: DependencyModule): UserUpdatePresenter = module.provideUserController()

    /** The same, under the pass purchase screen's name. */
    @JvmStatic
    fun create(module: DependencyModule): UserUpdatePresenter = provide(module)
}
