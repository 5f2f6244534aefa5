package app.config

/**
 * Per-plate entry; maxLength defaults to 15 characters.
 */
class LicensePlateEntry(
    val licensePlate: String,
    var enabled: Boolean = false,
    var count: Int = 0,
    val maxLength: Int = 15,
    var elapsed: Long = 0L
)
