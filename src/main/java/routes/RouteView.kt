/*
 * Builds the view that requests and shows routes. Init builds a DependencyModule with an AppConfig
 * session provider. It then sets up a MobilePresenter with fresh disposables, a
 * DirectionInteractor, this view as its view and the given context.
 */
package routes

import android.content.Context
import config.AppConfig
import app.di.DependencyModule
import app.payment2.MobilePresenter
import actions.ActionCallbacks
import io.reactivex.disposables.CompositeDisposable
import views.BaseView

class RouteView(context: Context, val routeListener: ActionCallbacks) : BaseView(context = context), RouteCallbacks {

    lateinit var directionPresenter: MobilePresenter

    init {
        DependencyModule().apply {
            sessionProvider = (
                AppConfig(context = context, false)
            )
        }.build()

        directionPresenter = MobilePresenter(2).apply {
            disposables = CompositeDisposable()
        }

        val interactor = DirectionInteractor()

        directionPresenter = MobilePresenter(2).apply {
            disposables = CompositeDisposable()
            this.interactor = interactor
            // DirectionObserver casts its presenter's view to RouteView and reads routeListener,
            // so a presenter used there needs this view set.
            view = this@RouteView
        }.apply {
            this.context = context
        }
    }
}
