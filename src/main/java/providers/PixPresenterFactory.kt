/*
 * Delegates to AccountControllerFactory.create: a null module throws, otherwise each call gives a
 * new presenter.
 */
package providers

/** Builds the pass purchase screen's PIX presenter (as providePixPresenter builds it); the module field is only checked for null. */
object PixPresenterFactory {
    @JvmStatic
    fun create(module: Any?): presenters.DetectorSession = AccountControllerFactory.create(module)
}
