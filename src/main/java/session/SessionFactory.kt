/*
 * Builds a new session presenter for each caller. The module is only required to be non-null and
 * plays no other part. Each presenter gets its own new CompositeDisposable, so disposing one
 * caller's subscriptions leaves the others alone. Every alias ends in create.
 */
package session

import io.reactivex.disposables.CompositeDisposable

/**
 * Makes the session presenter (PresenterSession of kind 0) from the module that provides it
 * (DependencyModule's user router); the module is only checked for null.
 */
object SessionFactory {
    @JvmStatic
    fun create(module: Any?): PresenterSession {
        // A null module fails here with the message a provider method gives, before any presenter
        // is built.
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return PresenterSession(PresenterSession.SESSION, false).apply {
            disposables = CompositeDisposable()
        }
    }

    /** The same, under the name the splash screen uses. */
    @JvmStatic
    fun createSessionPresenter(module: Any?): PresenterSession = create(module)

    /** The same, under the names the sign-up screens use (they keep their own presenters). */
    @JvmStatic
    fun init(module: Any?): PresenterSession = create(module)

    @JvmStatic
    fun checkProvided(module: Any?): PresenterSession = create(module)

    /** The same, under the trip detail screens' names. */
    @JvmStatic
    fun configure(module: Any?): PresenterSession = create(module)

    @JvmStatic
    fun checkNotNull(module: Any?): PresenterSession = create(requireNotNull(module))
}
