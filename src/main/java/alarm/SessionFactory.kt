/*
 * Holds one process-wide alarm state. The store reference and two flags live in static fields, and
 * every alias property reads and writes them, so setting preferences is the same as setting
 * preferenceHelper. scheduleAlarm enqueues a one-time WorkManager request and then records the
 * plate's entry through saveTimer, which merges it into the Gson-encoded map kept under
 * PREF_KEY_ALARM. cancelAlarm removes work by the same plate tag, so the plate ties the work, the
 * entry and the cancel together. If the store is not assigned, the work is still enqueued but no
 * entry is saved.
 */
package alarm

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.config.LicensePlateEntry
import app.prefs.PreferenceStore
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker
import java.util.concurrent.TimeUnit

/**
 * The parking alarm: the purchase screens' alarm switch and renewal flag, the per-plate entries
 * kept in the preferences (PREF_KEY_ALARM, a map plate -> LicensePlateEntry), and the reminder
 * itself, an AlarmWorker tagged with the plate that shows the notification the chosen minutes
 * before the parking ends. The screens name the same members differently; each name below is one of them.
 */
object SessionFactory {
    /** Where the entries are kept; the screens set it before scheduling or saving. */
    @JvmStatic
    var preferenceHelper: PreferenceStore? = null

    /** Whether the purchase screen's alarm switch was on. */
    @JvmStatic
    var alarmEnabled: Boolean = false

    /** Set by a renewal: the plate's old alarm is cancelled before the new one is scheduled. */
    @JvmStatic
    var renewPending: Boolean = false

    var appPreferenceHelper: PreferenceStore?
        get() = preferenceHelper
        set(value) { preferenceHelper = value }

    var preferences: PreferenceStore?
        get() = preferenceHelper
        set(value) { preferenceHelper = value }

    var isAlarmEnabled: Boolean
        get() = alarmEnabled
        @JvmName("setIsAlarmEnabled") set(value) { alarmEnabled = value }

    var enabled: Boolean
        get() = alarmEnabled
        set(value) { alarmEnabled = value }

    var shouldCancelAlarm: Boolean
        get() = renewPending
        set(value) { renewPending = value }

    var pending: Boolean
        get() = renewPending
        set(value) { renewPending = value }

    /**
     * Schedules the reminder for [vehicle] [minutes] minutes before its parking ends, the end being its
     * usage's time left (seconds, as the cards read it) as the purchase's answer gave it (at once when less is left; work tagged with its plate,
     * the notification's id taken from the plate) and saves the plate's entry as enabled.
     * [callback] is the screen's completion object; nothing is reported to it here.
     */
    @JvmStatic
    fun scheduleAlarm(context: Context, vehicle: Vehicle, minutes: Int, callback: Any?) {
        // A missing plate becomes the empty string, which then serves as work tag, notification
        // text and map key, so all vehicles without a plate share one tag and one entry.
        val plate = vehicle.licensePlate.orEmpty()
        // The notification id is plate.hashCode(), so one plate always yields the same id;
        // distinct plates may share one.
        val data = workDataOf(
            "tokenPNI" to plate.hashCode(),
            "title" to context.getString(R.string.app_name),
            "desc" to plate
        )
        // Seconds left and lead minutes both become milliseconds: timer 3600 and minutes 15 give
        // 3,600,000 − 900,000 = 2,700,000 ms, so the work runs in 45 minutes. A null usage or
        // timer reads as 0, and a lead larger than the time left gives a negative value that
        // coerceAtLeast turns into 0, so the work runs at once.
        val delay = (TimeUnit.SECONDS.toMillis(vehicle.usage?.timer ?: 0L) - TimeUnit.MINUTES.toMillis(minutes.toLong())).coerceAtLeast(0L)
        val request = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .addTag(plate)
            .build()
        // enqueue adds new work without removing earlier work tagged with this plate; only
        // cancelAlarm removes that.
        WorkManager.getInstance(context).enqueue(request)
        // elapsed records the absolute time the work is due, now plus delay, and maxLength the
        // lead minutes. The entry is written after enqueueing, whatever the outcome of saving.
        saveTimer(
            LicensePlateEntry(
                plate,
                enabled = true,
                maxLength = minutes,
                elapsed = System.currentTimeMillis() + delay
            )
        )
    }

    @JvmStatic
    fun schedule(context: Context, vehicle: Vehicle, minutes: Int, callback: Any?) =
        scheduleAlarm(context, vehicle, minutes, callback)

    @JvmStatic
    fun start(context: Context, vehicle: Vehicle, minutes: Int, callback: Any?) =
        scheduleAlarm(context, vehicle, minutes, callback)

    /** Cancels the reminders scheduled for [plate]. */
    @JvmStatic
    fun cancelAlarm(context: Context, plate: String?) {
        // A null plate maps to the empty tag, the same tag scheduleAlarm gives a vehicle without a
        // plate.
        WorkManager.getInstance(context).cancelAllWorkByTag(plate.orEmpty())
    }

    @JvmStatic
    fun cancel(context: Context, plate: String?) = cancelAlarm(context, plate)

    /** Stores [entry] under its plate (nothing is stored before preferenceHelper is set). */
    @JvmStatic
    fun saveTimer(entry: LicensePlateEntry) {
        val store = preferenceHelper ?: return
        // The whole stored map is read, one entry replaced and the whole map written back, so
        // other plates' entries are kept.
        val entries = HashMap<String, LicensePlateEntry>()
        try {
            @Suppress("UNCHECKED_CAST")
            entries.putAll(store.alarms as Map<String, LicensePlateEntry>)
        } catch (e: RuntimeException) {
            // The stored default is "[]", which is not a map: start from no entries.
        }
        // Keys are plates, so a repeat save for the same plate overwrites its earlier entry.
        entries[entry.licensePlate] = entry
        // apply commits the JSON to memory at once and writes it to disk in the background,
        // returning without waiting.
        store.prefs.edit().putString("PREF_KEY_ALARM", store.gson.toJson(entries)).apply()
    }

    @JvmStatic
    fun saveAlarm(entry: LicensePlateEntry) = saveTimer(entry)

    @JvmStatic
    fun save(entry: LicensePlateEntry) = saveTimer(entry)

    @JvmStatic
    fun saveEntry(entry: LicensePlateEntry) = saveTimer(entry)

    @JvmStatic
    fun persist(entry: LicensePlateEntry) = saveTimer(entry)
}
