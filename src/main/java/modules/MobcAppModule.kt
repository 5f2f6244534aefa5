/*
 * Every provide call builds a new object, so two calls give two separate presenters or two
 * preference stores over the same context.
 */
package modules

import android.content.Context
import app.prefs.PreferenceStore
import cytador.CytaDorPresenter
import tickets.TicketPresenter

/** What DeviceComponent builds from: the screen's context (and the flag the screen passes). */
class MobcAppModule(val context: Context, val flag: Boolean) {
    fun providePreferenceHelper(): PreferenceStore = PreferenceStore(context)

    fun provideTicketPresenter(): TicketPresenter = TicketPresenter()

    fun provideCytaDorPresenter(): CytaDorPresenter = CytaDorPresenter()
}
