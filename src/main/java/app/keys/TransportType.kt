/*
 * Two constants, made Parcelable by the parcelize plugin.
 */
package app.keys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which vehicles the map shows: bikes or cars; a Parcelable extra. */
@Parcelize
enum class TransportType : Parcelable {
    BIKE,
    CAR
}
