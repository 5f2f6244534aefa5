/*
 * Stateless helpers in an object; @JvmStatic lets Java call each one statically.
 */
package android.support.v4.media.session

import android.view.View
import br.com.renvavex.plataformamobc.R

/**
 * The app's small view helpers that its screens call under this short name: the submit buttons'
 * enabled look (d, e, f), the vehicle type's icon (i, j) and the clock (b).
 */
object b_2 {
    /** The current time in milliseconds. */
    @JvmStatic
    fun b(): Long = System.currentTimeMillis()

    /** Enables or disables [button]: clickable, enabled, and dimmed while disabled. */
    @JvmStatic
    fun d(button: View, enabled: Boolean) {
        // Clickable, enabled and alpha always change together, so d(false) followed by d(true)
        // fully restores the button.
        button.isClickable = enabled
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * e and f are plain aliases of d with identical behaviour.
     */
    @JvmStatic
    fun e(button: View, enabled: Boolean) = d(button, enabled)

    @JvmStatic
    fun f(button: View, enabled: Boolean) = d(button, enabled)

    /** The icon of a vehicle type: F and D motorcycle, M bike, B bus, any other a car. */
    @JvmStatic
    fun i(type: String): Int = when (type) {
        "F", "D" -> R.drawable.ic_moto_small
        "M" -> R.drawable.ic_bike
        "B" -> 2131231210
        else -> R.drawable.ic_car_small
    }

    /** The icon of a vehicle type in use; the same icons as [i]. */
    @JvmStatic
    fun j(type: String): Int = i(type)

    /**
     * The purchase and irregularity screens' debit presenter (presenters.DetectorSession, as
     * DependencyModule's provideDebitPresenter builds it); the module field is only checked for null.
     */
    @JvmStatic
    fun C(module: Any?): presenters.DetectorSession {
        // module is only tested for null; a new DetectorSession is built on every call and never
        // reused.
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return presenters.DetectorSession()
    }
}
