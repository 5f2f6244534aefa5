/*
 * Returns a new presenters.DetectorSession on each call; the module is read only by the null
 * check, which throws NullPointerException.
 */
package providers

/** Builds the irregularity screen's PIX presenter (as providePixPresenter builds it); the module field is only checked for null. */
object AccountControllerFactory {
    @JvmStatic
    fun create(module: Any?): presenters.DetectorSession {
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return presenters.DetectorSession()
    }
}
