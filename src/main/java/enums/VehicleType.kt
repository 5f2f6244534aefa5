/*
 * Ordinals follow this order: STATION 0, BIKE 1, CAR 2.
 */
package enums

/** The vehicle map's vehicle kinds (MultiPresenter): stations, bikes, cars. */
enum class VehicleType {
    STATION, BIKE, CAR
}
