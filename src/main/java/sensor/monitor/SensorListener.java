/*
 * Receives sensor events for a SensorRegistry and updates its state while holding the registry's
 * lock. Each event goes to the first channel whose sensor type matches, and that channel's rules
 * are updated. The rules of all channels are then scanned in order: the first rule that has not
 * passed sets the registry's label and failure reason and clears active, and if every rule has
 * passed, active becomes true.
 */
package sensor.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class SensorListener implements SensorEventListener {
    public final SensorRegistry monitor;

    public SensorListener(SensorRegistry sensorRegistry) {
        this.monitor = sensorRegistry;
    }

    /**
     * Accuracy changes are ignored; only readings affect the checks.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        SensorChannel sensorChannel;
        synchronized (this.monitor.lock) {
            Sensor sensor = sensorEvent.sensor;
            SensorRegistry sensorRegistry = this.monitor;
            int type = sensor.getType();
            ArrayList channelList = (ArrayList) sensorRegistry.channels;
            Iterator it = channelList.iterator();
            while (true) {
                sensorChannel = null;
                if (!it.hasNext()) {
                    break;
                }
                SensorChannel candidate = (SensorChannel) it.next();
                if (candidate.sensor.getType() == type) {
                    sensorChannel = candidate;
                    break;
                }
            }
            // An event whose type matches no channel changes nothing, so active and the reported
            // failure stay as they were.
            if (sensorChannel != null) {
                sensorChannel.applyValues(sensorEvent.sensor, sensorEvent.values);
                // Other channels' rules keep their last passed value, so a failure on one sensor
                // keeps active false even while another sensor reports.
                ArrayList allChannels = (ArrayList) this.monitor.channels;
                Iterator it2 = allChannels.iterator();
                while (it2.hasNext()) {
                    RangeRule[] rangeRules = ((SensorChannel) it2.next()).rules;
                    for (RangeRule rangeRule : rangeRules) {
                        if (!rangeRule.passed) {
                            // report the first rule that is not satisfied
                            SensorRegistry sensorRegistry2 = this.monitor;
                            sensorRegistry2.label = rangeRule.label;
                            sensorRegistry2.failureType = rangeRule.failureType;
                            sensorRegistry2.active = false;
                            return;
                        }
                    }
                }
                this.monitor.active = true;
            }
        }
    }
}
