/*
 * The same two kinds as TransportType, but a plain enum that is not Parcelable.
 */
package app.keys

/** The vehicle kind a map layer or list is for. */
enum class VehicleType2 {
    BIKE,
    CAR
}
