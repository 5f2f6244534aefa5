/*
 * Returns a new DetectorSession on every call, or throws NullPointerException when module is null.
 */
package extensions

/** The zone purchase screen's debit presenter (as DependencyModule.provideDebitPresenter builds it); the module field is only checked for null. */
fun provideDebitPresenter(module: Any?): presenters.DetectorSession {
    module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    return presenters.DetectorSession()
}
