/*
 * A plain enum with no data. The map tags each plotted marker with one of these values, so the tag
 * records which layer the marker belongs to.
 */
package app.keys

/**
 * What the map screens draw or open: the plot layers (BIKE, POS, STATIONS, SENSOR, AGENTE,
 * PARQUIMETRO, KML) and the bike map's menu entries.
 */
enum class MapEvent {
    BIKE,
    POS,
    STATIONS,
    SENSOR,
    AGENTE,
    PARQUIMETRO,
    KML,
    BIKE_STATIONS,
    BIKE_ROUTE,
    LOCATION,
    E_BIKES,
    AVAILABLE_BIKES,
    TICKETS,
    ACTIONS
}
