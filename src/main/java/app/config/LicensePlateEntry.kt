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
) {
    /** The purchase screens' and the car card's form: plate, code, alarm minutes, switched on. */
    constructor(plate: String, code: Int, timeLeft: Int, isActive: Boolean) :
        this(plate, isActive, code, timeLeft)

    val plate: String get() = licensePlate

    val code: Int get() = count

    val minutes: Int get() = maxLength

    var active: Boolean
        get() = enabled
        set(value) { enabled = value }

    val isActive: Boolean get() = enabled

    /** When the alarm fires (ms); 0 when none is set. */
    val timeToAlarm: Long get() = elapsed

    /** Stores the entry as it is now (switched off) and stops the reminder scheduled for its plate. */
    fun cancel(context: android.content.Context) {
        alarm.SessionFactory.persist(this)
        alarm.SessionFactory.cancel(context, licensePlate)
    }
}
