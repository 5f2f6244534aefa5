/*
 * Builds presenters from a module object that is only null-checked, never read.
 */
package app.factory

import app.presenter.MultiPresenter
import history.HistoryInteractor
import io.reactivex.disposables.CompositeDisposable
import session.PresenterSession
import session.SessionFactory

/**
 * Presenters built from a dependency module field; like the module's providers, an unset field
 * throws instead of giving a presenter.
 */
object PresenterFactory {
    /** A history presenter with a fresh disposable bag and a history interactor. */
    @JvmStatic
    fun provideMultiPresenter(module: Any?): MultiPresenter {
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        // Each call makes a new presenter with its own CompositeDisposable, so presenters from
        // separate calls never share subscriptions.
        return MultiPresenter(10, false).apply {
            primaryDependency = CompositeDisposable()
            interactor = HistoryInteractor()
        }
    }

    @JvmStatic
    fun create(module: Any?): MultiPresenter = provideMultiPresenter(module)

    /**
     * Session presenters come straight from SessionFactory; this object adds nothing to that call.
     */
    @JvmStatic
    fun createSessionPresenter(module: Any?): PresenterSession = SessionFactory.create(module)
}
