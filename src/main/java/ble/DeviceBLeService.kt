/*
 * Holds one mutable DeviceInfo created along with the service. Its fields start as null or zero
 * until something assigns them.
 */
package ble

/** The Bluetooth LE equipment connection whose handler (bluetooth.EquipmentHandler) logs what the equipment reports. */
class DeviceBLeService {
    /** The connected equipment as last reported. */
    class DeviceInfo {
        var name: String? = null
        var signalStrength: Int = 0
        var operationFrequency: Int = 0
        var address: String? = null
    }

    val deviceInfo = DeviceInfo()
}
