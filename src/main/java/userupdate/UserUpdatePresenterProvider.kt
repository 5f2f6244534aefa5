/*
 * Builds a UserUpdatePresenter of kind 5 with a fresh disposable bag and interactor; the view and
 * context are left for the caller to set.
 */
package userupdate

import io.reactivex.disposables.CompositeDisposable
import login.UserInteractor

/**
 * The user update presenter built from a dependency module field, as DependencyModule's
 * provideUserController builds it; an unset field throws instead of giving a presenter.
 */
object UserUpdatePresenterProvider {
    @JvmStatic
    fun provide(module: Any?): UserUpdatePresenter {
        // A null module throws NullPointerException; the module is otherwise not read.
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return UserUpdatePresenter(5).apply {
            third = CompositeDisposable()
            second = UserInteractor()
        }
    }
}
