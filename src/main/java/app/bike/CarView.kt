/*
 * Shows a vehicle's usage timer and alarm button on list item views. updateVehicleChronometer
 * finds or creates a VehicleTimer in the shared RequestCodes.timers map, keyed by plate. It then
 * binds a count-up text or starts a countdown depending on usage.isIncreasing, and shows the card
 * front or back from RequestCodes.animationStates. bindAlarmButton loads the plate's
 * LicensePlateEntry, creating and saving a default when absent, then sets the button's visibility
 * and text, observes WorkManager work tagged with the plate and attaches a CallbackListener.
 * equals, hashCode and toString cover all six constructor properties.
 */
package app.bike

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.work.WorkManager
import app.base.ButtonCallback
import app.capture2.ViewModelProviderHelper
import app.config.LicensePlateEntry
import app.config.RequestCodes
import app.config.VehicleTimer
import app.config.timers
import app.databinding.ActivityTabHistoryBinding
import app.map.BikeMapFragment
import app.observer.ObserverHandler
import app.prefs.PreferenceStore
import alarm.SessionFactory
import app.ui.binding.ListItemBinding
import br.com.renvavex.plataformamobc.data.models.Vehicle
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CarView(
    val inflater: LayoutInflater,
    val vehicle: Vehicle,
    val viewGroup: ViewGroup,
    val buttonCallback: ButtonCallback,
    val mapsFragment: BikeMapFragment,
    val appPreferenceHelper: PreferenceStore,
) {

    var enabled = false

    val context: Context = inflater.context

    /**
     * Both are late-initialised, so reading either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var frontAnimation: Animation
    lateinit var backAnimation: Animation

    fun updateVehicleChronometer(binding: ListItemBinding, plate: String?) {

        // Flag indicando se está virado
        val state = RequestCodes.animationStates[plate]
        // The timers map is held by RequestCodes rather than this view, so a timer stored for a
        // plate is found again on a later bind of that plate.
        val timers = RequestCodes.timers
        val timer = timers[plate]
        // This read and the timer reads below use !!, so a vehicle with no usage, no isIncreasing
        // flag or no timer throws NullPointerException.
        val isIncreasing = vehicle.usage?.isIncreasing!!
        val detail = binding.layoutActiveCarFront
        if (isIncreasing) {
            // O tempo vem em segundos
            val deadline = vehicle.usage?.timer!!
            deadline.let { seconds ->
                val duration = seconds * 1000
                // A running timer is updated in place and rebound; otherwise a new one replaces
                // whatever entry the plate had.
                if (timer != null && timer.running) {
                    // Atualiza a variável remaining
                    timer.remaining = duration
                    timer.helper!!.bindTextView(detail, timer)
                } else {
                    // Cria objeto com o timer
                    val vm = VehicleTimer(deadline, duration, vehicle.licensePlate.orEmpty())
                    // Stored under the vehicle's license plate, with null becoming an empty-string
                    // key, while the lookup above used the plate argument.
                    timers[vehicle.licensePlate.orEmpty()] = vm
                    val time = timers[vehicle.licensePlate.orEmpty()]!!
                    val timerHelper = time.helper!!
                    // Binda textview box do detailcard
                    timerHelper.bindTextView(detail, vm)
                }
            }
        } else {
            vehicle.usage?.timer!!.let { seconds ->
                val duration = seconds * 1000
                if (timer != null && timer.running) {
                    // Se a duration atual for diferente da duration da request
                    if (duration != timer.duration) {
                        // When the new duration plus 30 seconds is still below the time left,
                        // deadline becomes now plus the new duration; otherwise only duration changes.
                        // Example: 60 seconds gives 60000 + 30000 = 90000, below 120000 left, so
                        // deadline changes.
                        if (duration + 30000 < timer.remaining) {
                            // Diferença maior do que 30 segundos
                            timer.deadline = System.currentTimeMillis() + duration
                        } else {
                            timer.duration = duration
                        }
                        timer.remaining = duration
                    } else {
                        // deadline - now (Diferença entre o tempo final e o agora)
                        timer.remaining = timer.deadline - System.currentTimeMillis()
                    }
                    timer.helper!!.startCountdown(binding, timer, 2131099730)
                    Log.d("TIMER", "vehicleChronometer.count 1 -> ${timer.remaining}")
                } else {
                    // A fresh countdown starts with deadline and duration both equal to the full
                    // duration in milliseconds.
                    val vm = VehicleTimer(duration, duration, plate.orEmpty())
                    timers[plate.orEmpty()] = vm
                    val time = timers[plate.orEmpty()]!!
                    val timerHelper = time.helper!!
                    timerHelper.startCountdown(binding, vm, 2131099730)
                }
            }
        }
        val front: View = detail.root
        val back: View = binding.headerBinding.root
        // Checa se o cartão está virado
        if (state != null && state.flipped == true) {
            front.visibility = View.GONE
            back.visibility = View.VISIBLE
        } else {
            front.visibility = View.VISIBLE
            back.visibility = View.GONE
        }
    }

    fun bindAlarmButton(holder: ViewModelProviderHelper) {
        // Define as preferências usadas pela SessionFactory
        SessionFactory.preferences = appPreferenceHelper

        val plate = vehicle.licensePlate
        // Busca a entrada do alarme da placa
        val alarm: LicensePlateEntry =
            appPreferenceHelper.alarms[plate] as LicensePlateEntry? ?: LicensePlateEntry(
                plate = plate.orEmpty(),
                code = 0,
                timeLeft = 2 * 14,
                isActive = false
            ).also {
                // Não achou uma entrada na PlatePrefs
                // Cria uma entrada padrão
                SessionFactory.saveEntry(it)
            }

        val isActive: Boolean = alarm.isActive
        val plateCode: String = alarm.plate
        val code: Int = alarm.code
        val timeToAlarm: Long = alarm.timeToAlarm
        val calendar: Calendar = Calendar.getInstance()
        // timeToAlarm is read as epoch milliseconds and formatted as HH:mm, only for the log line.
        calendar.timeInMillis = timeToAlarm
        val date: Date = calendar.time
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
        val timeToAlarmFormatted: String = formatter.format(date)
        Log.d(
            "AlarmActive",
            "IsActive: $isActive -> Plate: $plateCode -> Code: $code -> TimeToAlarm: $timeToAlarmFormatted"
        )

        val button = (holder.second as ActivityTabHistoryBinding).alarmButton

        // Integer division turns the timer's seconds into whole minutes: 899 s gives 14 and hides
        // the button, 900 s gives 15 and shows it.
        val isAboveThreshold: Int = vehicle.usage!!.timer!!.toInt() / 60
        button.visibility = if (isAboveThreshold < 15) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // An alarm whose time has already passed counts as expired even while isActive is still
        // true.
        val isExpired = alarm.timeToAlarm < System.currentTimeMillis()

        // Only an active, unexpired alarm gets the first string; inactive or expired alarms get
        // the second.
        button.text = context.getString(
            if (isActive && !isExpired) {
                2131951652
            } else {
                2131951843
            }
        )

        // Any exception while observing is caught, so the click listener below is still attached.
        try {
            this.observeWorkByTag(plate)
        } catch (e: Exception) {

        }
        // Associa um listener ao botão de alarme
        button.setOnClickListener(
            CallbackListener(
                alarm,
                this,
                plate,
                holder,
                isExpired
            )
        )
    }

    /**
     * A null tag does nothing. Each call adds another ObserverHandler tied to mapsFragment's
     * lifecycle, so observation ends when that fragment is destroyed.
     */
    fun observeWorkByTag(tag: String?) {
        // Observa os trabalhos do WorkManager marcados com a placa
        tag?.let {
            val instance = WorkManager.getInstance(context)
            val workIds = instance.getWorkInfosByTagLiveData(tag)
            val observer = ObserverHandler(tag, 10)
            workIds.observe(mapsFragment, observer)
        }
    }

    /**
     * Two views are equal only when all six constructor properties are equal; enabled and the
     * animation fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarView) return false
        if (inflater != other.inflater) return false
        if (vehicle != other.vehicle) return false
        if (viewGroup != other.viewGroup) return false
        if (buttonCallback != other.buttonCallback) return false
        if (mapsFragment != other.mapsFragment) return false
        if (appPreferenceHelper != other.appPreferenceHelper) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same six properties as equals with the usual 31 multiplier, so equal views
        // hash alike.
        var result = inflater.hashCode()
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + viewGroup.hashCode()
        result = 31 * result + buttonCallback.hashCode()
        result = 31 * result + mapsFragment.hashCode()
        result = 31 * result + appPreferenceHelper.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarView(inflater=$inflater, vehicle=$vehicle, viewGroup=$viewGroup, buttonCallback=$buttonCallback, mapsFragment=$mapsFragment, appPreferenceHelper=$appPreferenceHelper)"
    }

    /** The stored alarm entries by plate, read again on each get (the alarm button's listener). */
    val alarmStore = javax.inject.Provider {
        // The cast is unchecked, so a map holding other value types fails only when an entry is
        // read as LicensePlateEntry.
        @Suppress("UNCHECKED_CAST")
        appPreferenceHelper.alarms as Map<String?, LicensePlateEntry?>
    }
}
