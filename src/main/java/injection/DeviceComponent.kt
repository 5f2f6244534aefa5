/*
 * A component wired by hand: build captures the module in two provider lambdas, so later presenter
 * calls reach the module captured at that moment, while getPreferenceHelper reads the field on
 * every call.
 */
package injection

import app.prefs.PreferenceStore
import cytador.CytaDorPresenter
import modules.MobcAppModule
import tickets.TicketPresenter

/**
 * The tickets screen's component: set [module], call [build], then take the presenters (directly or
 * through their providers) and the preference store.
 */
class DeviceComponent {
    var module: MobcAppModule? = null

    lateinit var ticketPresenterProvider: () -> TicketPresenter
    lateinit var cytaDorPresenterProvider: () -> CytaDorPresenter

    /**
     * Throws IllegalStateException when no module is set. Calling a presenter getter before build
     * throws UninitializedPropertyAccessException.
     */
    fun build(): DeviceComponent {
        val m = module ?: throw IllegalStateException("MobcAppModule must be set")
        ticketPresenterProvider = { m.provideTicketPresenter() }
        cytaDorPresenterProvider = { m.provideCytaDorPresenter() }
        return this
    }

    fun getPreferenceHelper(): PreferenceStore = module!!.providePreferenceHelper()

    fun getTicketPresenter(): TicketPresenter = ticketPresenterProvider()

    fun getCytaDorPresenter(): CytaDorPresenter = cytaDorPresenterProvider()
}
