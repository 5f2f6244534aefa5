package app.detector

import android.view.View
import app.factory.PresenterFactory
import app.presenter.MultiPresenter

/** Helpers of the history screens: their presenter and a flag's visibility. */
object DetectorViewUtils {
    @JvmStatic
    fun createPresenter(module: Any?): MultiPresenter = PresenterFactory.provideMultiPresenter(module)

    /** VISIBLE for true, GONE for false or null. */
    @JvmStatic
    fun toVisibility(show: Boolean?): Int = if (show == true) View.VISIBLE else View.GONE
}
