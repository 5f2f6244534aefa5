/*
 * Holds the registered device id as a process-wide value. Each loginPresenter call makes a new
 * kind-8 MobilePresenter without reading the provider argument.
 */
package services

import app.payment2.MobilePresenter

/** The login screen's presenter provider and the device id it registers. */
object AppServices {
    /** The device id registered after the phone-state permission answer ("" until then). */
    @JvmStatic
    var deviceId: String = ""

    /** A login presenter (kind 8, as DependencyModule's login controller), not yet attached. */
    @JvmStatic
    fun loginPresenter(provider: Any?): MobilePresenter = MobilePresenter(8)

    @JvmStatic
    fun registerDeviceId(id: String) {
        deviceId = id
    }
}
