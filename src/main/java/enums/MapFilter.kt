/*
 * Reordering these constants changes their ordinals, which index tables by position.
 */
package enums

/** The vehicle map's marker filters (MultiPresenter). */
enum class MapFilter {
    POS, AGENTE, PARQUIMETRO, SENSOR, BIKE, STATIONS
}
