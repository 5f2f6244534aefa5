/*
 * Returns the declaration position, starting at 0, so VehicleType.BIKE gives 1.
 */
package enums

/** The position of an enum constant, as the switch tables (region.RegionMappings) are indexed. */
object EnumSupport {
    @JvmStatic
    fun ordinalOf(value: Enum<*>): Int = value.ordinal
}
