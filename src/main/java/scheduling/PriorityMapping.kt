/*
 * fromValue indexes by ordinal: 0 is DEFAULT, 1 is VERY_LOW and 2 is HIGHEST, while 3 or -1 throws
 * IllegalArgumentException.
 */
package scheduling

/** An event's send priority; stored as its ordinal. */
enum class PriorityMapping {
    DEFAULT, VERY_LOW, HIGHEST;

    companion object {
        @JvmStatic
        fun fromValue(value: Int): PriorityMapping = values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
    }
}
