/*
 * The constants keep their declaration order, so reordering them changes their ordinal values.
 */
package markertype

/** What the station markers show (free spaces, bikes, slots, electric bikes) and the map filter's choices. */
enum class MarkerType {
    SPACES,
    BIKES,
    SLOTS,
    ELECTRIC_BIKES,
    FILTER_BY_BIKES,
    FILTER_BY_STATIONS,
    FILTER_BY_ELETRIC,
    FILTER_BY_POSITIONS
}
