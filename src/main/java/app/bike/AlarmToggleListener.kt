package app.bike

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import kotlin.jvm.internal.Ref
import app.config.LicensePlateEntry
import app.feature.RetrofitBuilder
import alarm.SessionFactory
import app.ui.binding.ActivityTabHistoryBinding
import callbacks.MessageTask
import app.tickets.ViewModelProviderHelper

class AlarmToggleListener(
    private val vAlarm: Ref.ObjectRef<LicensePlateEntry?>,
    private val owner: VehicleCardHolder,
    private val tag: String?,
    private val viewRoot: ViewModelProviderHelper,
    private val alarmFired: Ref.BooleanRef) : View.OnClickListener {

    /**
     * The alarm is read again from the store on each click, so the ref always holds the latest
     * entry for this tag.
     */
    override fun onClick(view: View) {
        vAlarm.element = owner.alarmStore.get()[tag]

        val alarm = vAlarm.element
        if (alarm != null) {
            val inflater = owner.inflater
            val binding = viewRoot.binding as ActivityTabHistoryBinding
            (binding.statusView as TextView).setEnabled(false)

            // The alarm counts as fired once its elapsed timestamp is earlier than the current
            // wall-clock time.
            alarmFired.element = alarm.elapsed < System.currentTimeMillis()
            val callback = RetrofitBuilder(10, owner, viewRoot)
            // Only an alarm that is enabled and not yet fired gets turned off; in every other case
            // a new session starts.
            if (alarm.enabled && !alarmFired.element) {
                alarm.enabled = false;
                alarm.elapsed = 0
                // The cleared state is persisted before the scheduled work is cancelled.
                SessionFactory.persist(alarm);
                (binding.statusView as TextView).setText(inflater.context.getString(R.string.alarm_off))
                val context = inflater.context
                // cancela os trabalhos agendados com esta tag e avisa o listener na thread de UI
                WorkManager.getInstance(context).cancelAllWorkByTag(tag.orEmpty())
                val message = context.getString(R.string.updating_alarm)
                (context as Activity).runOnUiThread(MessageTask(callback, message, 1))
            } else {
                (binding.statusView as TextView).setText(inflater.context.getString(R.string.alarm_turning_on))
                SessionFactory.start(inflater.context, owner.vehicle, alarm.maxLength, callback)

            }
        }
    }
}
