package factory

import app.di.DependencyModule

/** Builds the zone purchase screen's boleto presenter from its dependency module (provideBoletoPresenter). */
object BoletoPresenterFactory {
    @JvmStatic
    fun provide(module: Any?): presenters.DetectorSession = (module as DependencyModule).provideBoletoPresenter()
}
