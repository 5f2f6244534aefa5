package providers

import app.di.DependencyModule

/** Builds the irregularity screen's PIX presenter from its dependency module (providePixPresenter). */
object AccountControllerFactory {
    @JvmStatic
    fun create(module: Any?): presenters.DetectorSession = (module as DependencyModule).providePixPresenter()
}
