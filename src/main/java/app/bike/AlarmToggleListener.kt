/*
 * Handles a click on a car card's alarm button by reloading that tag's alarm entry, then either
 * switching it off or starting it. The entry and the fired flag sit in Ref holders shared with
 * whoever built the listener, and every click overwrites both. Switching off persists the entry,
 * cancels the tag's scheduled work and reports through a MessageTask. Switching on hands off to
 * SessionFactory.start. Both paths use the same RetrofitBuilder callback.
 */
package app.bike

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import kotlin.jvm.internal.Ref
import app.config.LicensePlateEntry
import app.feature.RetrofitBuilder
import alarm.SessionFactory
import app.databinding.ActivityTabHistoryBinding
import callbacks.MessageTask
import app.capture2.ViewModelProviderHelper
import br.com.renvavex.plataformamobc.R

class AlarmToggleListener(
    private val vAlarm: Ref.ObjectRef<LicensePlateEntry?>,
    private val owner: CarView,
    private val tag: String?,
    private val viewRoot: ViewModelProviderHelper,
    private val alarmFired: Ref.BooleanRef) : View.OnClickListener {

    override fun onClick(view: View) {
        // The entry is reread from the store on every click instead of using the value captured at
        // construction. An unknown tag leaves element null, and the click then does nothing.
        vAlarm.element = owner.alarmStore.get()[tag]

        val alarm = vAlarm.element
        if (alarm != null) {
            val inflater = owner.inflater
            // The status view is disabled before either branch runs, and nothing in this listener
            // enables it again.
            val binding = viewRoot.second as ActivityTabHistoryBinding
            (binding.statusView as TextView).setEnabled(false)

            // An entry counts as fired once its elapsed time is in the past. For example, elapsed
            // 1000 with the clock at 2000 gives true.
            alarmFired.element = alarm.elapsed < System.currentTimeMillis()
            val callback = RetrofitBuilder(10, owner, viewRoot)
            // Only an enabled alarm that has not fired is turned off. A disabled alarm, or one
            // that has already fired, takes the start path.
            if (alarm.enabled && !alarmFired.element) {
                alarm.enabled = false;
                alarm.elapsed = 0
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

    /** The car card's form (CarView.bindAlarmButton): the entry read, and whether it has fired. */
    constructor(alarm: LicensePlateEntry?, owner: CarView, tag: String?, viewRoot: ViewModelProviderHelper, fired: Boolean) : this(
        Ref.ObjectRef<LicensePlateEntry?>().apply { element = alarm }, owner, tag, viewRoot, Ref.BooleanRef().apply { element = fired }
    )
}

/** The alarm button's listener under the name the car card gives it. */
typealias CallbackListener = AlarmToggleListener
