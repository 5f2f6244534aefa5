package transport

import android.util.JsonReader

/** Reads one object of a report from JSON. */
interface ScheduleCallback {
    fun parse(reader: JsonReader): Any?
}
