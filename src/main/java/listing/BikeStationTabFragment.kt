package listing

/** A screen with a station tab. */
interface BikeStationTabFragment
