/*
 * Static helpers for the history screens. formatDistance swaps a comma for a dot before parsing,
 * so "1,5" prints as "1,50 km". Text that does not parse, such as "abc", is kept, and null gives
 * an empty string.
 */
package app.detector

import android.view.View
import app.factory.PresenterFactory
import app.presenter.MultiPresenter

/** Helpers of the history screens: their presenter and a flag's visibility. */
object DetectorViewUtils {
    /**
     * Throws NullPointerException for a null module, as provideMultiPresenter does.
     */
    @JvmStatic
    fun createPresenter(module: Any?): MultiPresenter = PresenterFactory.provideMultiPresenter(module)

    /** VISIBLE for true, GONE for false or null. */
    @JvmStatic
    fun toVisibility(show: Boolean?): Int = if (show == true) View.VISIBLE else View.GONE

    /** A distance in km as the history rows show it ("1,50 km"); text that is not a number is kept. */
    @JvmStatic
    fun formatDistance(km: String?): String =
        km?.replace(',', '.')?.toDoubleOrNull()
            ?.let { String.format(java.util.Locale("pt", "BR"), "%.2f km", it) }
            ?: km.orEmpty()
}
