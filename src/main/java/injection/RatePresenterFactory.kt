package injection

import app.di.DependencyModule

/** Builds the purchase screens' rate presenter from their dependency module (DependencyModule.ratePresenter). */
object RatePresenterFactory {
    @JvmStatic
    fun create(module: Any?): session.PresenterSession = (module as DependencyModule).ratePresenter()

    @JvmStatic
    fun provide(module: Any?): session.PresenterSession = create(module)
}
