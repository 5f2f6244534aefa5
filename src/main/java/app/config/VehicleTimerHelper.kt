/*
 * Holds one shared object that runs per-plate parking timers, along with a few app utilities.
 * updateTimer looks the plate up in the shared timer map. It then either counts up through
 * bindTimerView, which sets a Chronometer's base from the stored time, or counts down through
 * startCountdown. startCountdown starts a VehicleCountDownTimer, whose ticks come back to
 * updateTimerText and whose end comes back to pauseVehicleTimer. The remaining functions build
 * ErrorMessage objects, check connectivity, read a local IPv4 address and set a bottom-navigation
 * badge, and several one-line aliases call them under other names.
 */
package app.config

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.databinding.ActionButtonsBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.NestedBinding
import app.ui.binding.TimerBinding
import app.ui.binding.TimerItemBinding
import app.ui.binding.VehicleCardBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.Inet4Address
import java.net.NetworkInterface

object VehicleTimerHelper {

    /**
     * When isNewPeriod is true, the timer counts up on a Chronometer from durationInSeconds. When
     * it is false, the timer counts down on a text label. A running timer for the plate is reused,
     * while a missing or stopped one is replaced by a new entry in the map.
     */
    fun updateTimer(
        id: String,
        durationInSeconds: Long,
        view: ViewBinding,
        isNewPeriod: Boolean,
        textColorResId: Int = 2131099730
    ) {
        // This is null when the plate has no timer yet, and each branch below treats null the same
        // as a stopped timer.
        val vehicleTimer = RequestCodes.timers[id]
        if (isNewPeriod) {
            if (vehicleTimer != null && vehicleTimer.running) {
                // Update existing timer with new duration
                vehicleTimer.remaining = durationInSeconds * 1000
                // helper is this same object, so the let always runs and binds the view using the
                // new remaining time.
                vehicleTimer.helper?.let { bindTimerView(it, view, vehicleTimer) }
            } else {
                // Create new timer
                val newTimer = VehicleTimer(durationInSeconds, durationInSeconds * 1000, id, )
                // This replaces any stopped timer stored under the same plate.
                RequestCodes.timers[id] = newTimer
                RequestCodes.timers[id]?.helper?.let { bindTimerView(it, view, newTimer) }
            }
        } else {
            // Handle existing timer without new period
            val durationMillis = durationInSeconds * 1000
            if (vehicleTimer != null && vehicleTimer.running) {
                // A changed duration resets the time left to the new value, while an unchanged
                // duration resumes from the stored deadline.
                if (durationMillis != vehicleTimer.duration) {
                    // If the new duration plus 30 s is still below the time left, only deadline
                    // becomes now plus the new value. Otherwise duration is replaced. For example,
                    // 600,000 ms left and a new 300,000 ms gives 330,000 < 600,000, so deadline is set.
                    if (durationMillis + 30000 < vehicleTimer.remaining) {
                        vehicleTimer.deadline = System.currentTimeMillis() + durationMillis
                    } else {
                        vehicleTimer.duration = durationMillis
                    }
                    // startCountdown then sets deadline again from this remaining value.
                    vehicleTimer.remaining = durationMillis
                } else {
                    // For example, a deadline 90,000 ms after now leaves 90,000 ms. A deadline
                    // that has already passed gives a negative value, and CountDownTimer then
                    // finishes at once.
                    vehicleTimer.remaining = vehicleTimer.deadline - System.currentTimeMillis()
                }
                // startCountdown cancels this vehicle's earlier CountDownTimer before it starts
                // the next one.
                vehicleTimer.helper?.startCountdown(view, vehicleTimer, textColorResId)
                Log.d("TIMER", "vehicleChronometer.count 1 -> " + vehicleTimer.remaining)
            } else {
                // Create new timer without new period
                val newTimer = VehicleTimer(durationMillis, durationMillis, id, )
                RequestCodes.timers[id] = newTimer
                RequestCodes.timers[id]?.helper?.startCountdown(view, newTimer, textColorResId)
            }
        }
    }

    /**
     * Starts a count-up Chronometer for the three bindings it handles and ignores any other
     * binding. Each branch passes a different variant, which only changes the tick listener's log
     * tag.
     */
    fun bindTimerView(helper: VehicleTimerHelper, view: ViewBinding, vehicle: VehicleTimer) {
        when (view) {
            is TimerBinding -> {
                // Sets the size in scaled pixels, so the apparent size is the same on all
                // screens.
                view.clock.textSize = 10f
                view.clock.visibility = View.VISIBLE
                view.clock.onChronometerTickListener = TimerTickListener(vehicle, 0)
                // Setting base to now minus remaining makes the clock start at remaining and count
                // up. For example, 120,000 ms first shows 00:02:00.
                view.clock.base =
                    SystemClock.elapsedRealtime() - vehicle.remaining
                view.clock.start()
            }

            is NestedBinding -> {
                // In NestedBinding the Chronometer sits one level down, inside its timer binding.
                view.timer.clock.textSize = 10f
                view.timer.clock.visibility = View.VISIBLE
                view.timer.clock.onChronometerTickListener = TimerTickListener(vehicle, 1)
                view.timer.clock.base =
                    SystemClock.elapsedRealtime() - vehicle.remaining
                view.timer.clock.start()
            }

            is TimerItemBinding -> {
                view.clock.textSize = 10f
                view.clock.visibility = View.VISIBLE
                view.clock.onChronometerTickListener = TimerTickListener(vehicle, 2)
                view.clock.base =
                    SystemClock.elapsedRealtime() - vehicle.remaining
                view.clock.start()
            }
        }
    }

    /**
     * view is an ActionButtonsBinding held as Any, so the branch runs only if that object is also
     * a ListItemBinding, and otherwise nothing happens. The branch hides the countdown text and
     * starts the count-up clock from remaining.
     */
    fun bindTextView(view: ActionButtonsBinding, vehicle: VehicleTimer) {
        when (val binding: Any = view) {
            is ListItemBinding -> {
                (binding.detailBinding.countdownText as TextView).visibility = View.GONE
                (binding.detailBinding.clock as Chronometer).visibility = View.VISIBLE
                (binding.detailBinding.clock as Chronometer).onChronometerTickListener = TimerTickListener(vehicle, 3)
                (binding.detailBinding.clock as Chronometer).base =
                    SystemClock.elapsedRealtime() - vehicle.remaining
                (binding.detailBinding.clock as Chronometer).start()
            }
        }
    }

    /**
     * Splits the milliseconds into zero-padded hours, minutes and seconds, with hours wrapping at
     * 24. For example, 3,725,000 ms gives 01:02:05. Only TimerItemBinding and ListItemBinding
     * receive the text, and other bindings stay unchanged.
     */
    fun updateTimerText(millisUntilFinished: Long, view: ViewBinding, vehicle: VehicleTimer) {
        val seconds = millisUntilFinished / 1000 % 60
        val minutes = millisUntilFinished / (1000 * 60) % 60
        val hours = millisUntilFinished / (1000 * 60 * 60) % 24
        val formattedTime = buildString {
            if (hours < 10) append("0")
            append(hours)
            append(":")
            if (minutes < 10) append("0")
            append(minutes)
            append(":")
            if (seconds < 10) append("0")
            append(seconds)
        }
        when (view) {
            is TimerItemBinding -> view.labelText.text = formattedTime
            is ListItemBinding -> (view.detailBinding.countdownText as TextView).text = formattedTime
        }
    }

    /**
     * For each binding it handles, this shows the label, colours it and hides the Chronometer. It
     * sets deadline to wall-clock now plus remaining, then starts a VehicleCountDownTimer with the
     * variant that onFinish casts back to. Any other binding starts nothing.
     */
    fun startCountdown(
        view: ViewBinding,
        vehicle: VehicleTimer,
        textColorResId: Int
    ) {
        when (view) {
            is VehicleCardBinding -> {
                view.timerItem.labelText.visibility = View.VISIBLE
                // textColorResId must name a colour resource, or getColor throws
                // Resources.NotFoundException.
                val color = ContextCompat.getColor(view.root.context, textColorResId)
                view.timerItem.labelText.setTextColor(color)
                view.timerItem.clock.visibility = View.GONE
                vehicle.deadline = System.currentTimeMillis() + vehicle.remaining
                // The old timer is cancelled before it is replaced, or it would keep ticking and
                // writing into the same vehicle alongside the new one.
                vehicle.timer?.cancel()
                val countDown = VehicleCountDownTimer(
                    this, view, vehicle, vehicle.remaining, 1
                )
                countDown.start()
                // The new timer is kept so that the next startCountdown call can cancel it.
                vehicle.timer = countDown
            }

            is TimerItemBinding -> {
                view.labelText.visibility = View.VISIBLE
                val color = ContextCompat.getColor(view.root.context, textColorResId)
                view.labelText.setTextColor(color)
                view.clock.visibility = View.GONE
                vehicle.deadline = System.currentTimeMillis() + vehicle.remaining
                vehicle.timer?.cancel()
                val countDown = VehicleCountDownTimer(
                    this, view, vehicle, vehicle.remaining, 0
                )
                countDown.start()
                vehicle.timer = countDown
            }

            is ListItemBinding -> {
                (view.detailBinding.countdownText as TextView).visibility = View.VISIBLE
                val color = ContextCompat.getColor(view.root.context, textColorResId)
                (view.detailBinding.countdownText as TextView).setTextColor(color)
                (view.detailBinding.clock as Chronometer).visibility = View.GONE
                vehicle.deadline = System.currentTimeMillis() + vehicle.remaining
                vehicle.timer?.cancel()
                val countDown = VehicleCountDownTimer(
                    this, view, vehicle, vehicle.remaining, 2
                )
                countDown.start()
                vehicle.timer = countDown
            }
        }
    }

    /**
     * This only marks the vehicle as stopped and stores it again, leaving the view untouched. On
     * the next updateTimer call for the plate, a new timer replaces it.
     */
    fun pauseVehicleTimer(view: ViewGroup, vehicle: VehicleTimer) {
        vehicle.running = false
        RequestCodes.timers[vehicle.licensePlate] = vehicle
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order. It returns an empty string
     * when none is found or when listing the interfaces throws.
     */
    fun getLocalIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces().toList()
            for (intf in interfaces) {
                val addresses = intf.inetAddresses.toList()
                for (address in addresses) {
                    if (!address.isLoopbackAddress) {
                        if (address is Inet4Address) {
                            return address.hostAddress
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return ""
    }

    /**
     * Returns true only when there is an active network that reports itself connected;
     * activeNetworkInfo is null when no network is active.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * The title and body both come from string resources, and createDefaultError uses the same
     * title with a different body.
     */
    fun createGenericError(context: Context): ErrorMessage {
        return ErrorMessage().apply {
            message.userTitle = context.getString(2131951678)
            message.userMessage = context.getString(2131952173)
        }
    }

    fun createDefaultError(context: Context): ErrorMessage {
        return ErrorMessage().apply {
            message.userTitle = "".ifEmpty { context.getString(2131951678) }
            message.userMessage = "".ifEmpty { context.getString(2131952174) }
        }
    }

    fun createAlertError(): ErrorMessage {
        return ErrorMessage().apply {
            // Unlike the other builders, this replaces message with a new Message and uses fixed
            // Portuguese text rather than resources.
            message = Message().apply {
                userTitle = "Alerta"
                userMessage = "Por favor, tente novamente!"
            }
        }
    }

    fun setBadgeValue(
        context: Context,
        bottomNavigationView: BottomNavigationView,
        itemId: Int,
        value: String
    ) {
        val badgeDrawable = bottomNavigationView.getOrCreateBadge(itemId)
        // This is the same colour resource as updateTimer's default text colour.
        val color = ContextCompat.getColor(context, 2131099730)
        badgeDrawable.backgroundColor = color
        badgeDrawable.setVisible(true)
        // value must parse as an integer, or toInt throws NumberFormatException. Negative values
        // show as 0, so "-3" gives 0.
        val safeBadgeNumber = value.toInt().coerceAtLeast(0)
        badgeDrawable.number = safeBadgeNumber
    }

    // The same checks and errors under the names their callers use.
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    fun isConnected(context: Context): Boolean = isNetworkConnected(context)

    fun isOnline(context: Context): Boolean = isNetworkConnected(context)

    fun hasConnection(context: Context): Boolean = isNetworkConnected(context)

    fun genericError(context: Context): ErrorMessage = createGenericError(context)

    /** The error shown when there is no network: the attention title and the no-connection text. */
    fun noConnectionError(context: Context): ErrorMessage {
        return ErrorMessage().apply {
            message.userTitle = context.getString(2131951678)
            // The title resource is the same as in the other errors, and only the body differs.
            message.userMessage = context.getString(br.com.renvavex.plataformamobc.R.string.error_no_internet_connection)
        }
    }

    fun connectionError(context: Context): ErrorMessage = noConnectionError(context)

    fun showBadge(context: Context, bottomNavigationView: BottomNavigationView, itemId: Int, value: String) =
        setBadgeValue(context, bottomNavigationView, itemId, value)

    /** The pre-filled alert that a request's observer later fills in (MultiPresenter's name). */
    fun defaultMessage(): ErrorMessage = createAlertError()

    fun defaultError(context: Context): ErrorMessage = createDefaultError(context)

    /** updateTimer under the argument names the bike ticket list passes (timer in seconds, isIncrement = counting up). */
    fun updateTimer(timerId: String, timer: Long, binding: ViewBinding, isIncrement: Boolean) =
        updateTimer(timerId, timer, binding, isIncrement, 2131099730)
}
