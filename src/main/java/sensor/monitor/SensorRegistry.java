/*
 * Builds the sensor checks for document detection from optional luminosity, orientation and
 * stability settings, registers one shared SensorListener on each sensor that exists, and exposes
 * the lock, active flag, label and failure reason that the listener updates. Luminosity rules go
 * to sensor type 5, and orientation and stability rules share sensor type 1. A group whose sensor
 * is missing is dropped without error. active starts false and becomes true only once every rule
 * passes, or at once when no sensor could be registered.
 */
package sensor.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.SensorLuminositySettings;
import com.dorlemex.documentdetector.input.SensorOrientationSettings;
import com.dorlemex.documentdetector.input.SensorStabilitySettings;

import java.util.ArrayList;
import java.util.Iterator;

import failure.FailureReason;

/**
 * The fields are typed Object as the decompiled class had them (see r8-library-copies for the part cut out).
 */
public final class SensorRegistry {
    public Object channels;
    public Object failureType;
    public Object label;
    public final Object lock;
    public final Object listener;
    public final Object sensorManager;
    public boolean active;

    public SensorRegistry(Context context, SensorLuminositySettings sensorLuminositySettings, SensorOrientationSettings sensorOrientationSettings, SensorStabilitySettings sensorStabilitySettings, DocumentDetectorActivity documentDetectorActivity, DocumentDetector documentDetector) {
        RuleGroup ruleGroup;
        this.lock = new Object();
        this.listener = new SensorListener(this);
        this.active = false;
        // label and failureType are what callers see until the listener reports a failing rule;
        // the default reason is the stability failure.
        this.label = documentDetectorActivity.getString(2131952468);
        ArrayList arrayList = new ArrayList();
        this.channels = new ArrayList();
        FailureReason stabilityFailure = FailureReason.SENSOR_STABILITY_FAILURE;
        this.failureType = stabilityFailure;
        if (sensorLuminositySettings != null) {
            // Adds one type 1 rule on a single component: with a threshold of 50, a reading of 80
            // passes and 30 fails, while SensorChannel also passes any reading below 1.
            ruleGroup = new RuleGroup(5, new RangeRule[]{new RangeRule(1, documentDetectorActivity.getString(documentDetector.getMessageSettings().luminosityTestErrorMessageId.intValue()), new double[]{sensorLuminositySettings.getLuminosityThreshold()}, new double[]{Double.MAX_VALUE}, 1, new boolean[]{false}, null, FailureReason.SENSOR_LUMINOSITY_FAILURE)});
            arrayList.add(ruleGroup);
        }
        if (sensorOrientationSettings != null || sensorStabilitySettings != null) {
            ArrayList arrayList2 = new ArrayList();
            if (sensorOrientationSettings != null) {
                // The magnitudes of the first two components must stay within the threshold of 0,
                // and the third within it of 9.81; with a threshold of 2, a reading of (0.5, -1.0,
                // 9.7) passes while (3.0, 0, 9.8) fails.
                arrayList2.add(new RangeRule(1, documentDetectorActivity.getString(documentDetector.getMessageSettings().sensorTestFirstErrorMessageId.intValue()), new double[]{-sensorOrientationSettings.getOrientationThreshold(), -sensorOrientationSettings.getOrientationThreshold(), 9.81d - sensorOrientationSettings.getOrientationThreshold()}, new double[]{sensorOrientationSettings.getOrientationThreshold(), sensorOrientationSettings.getOrientationThreshold(), sensorOrientationSettings.getOrientationThreshold() + 9.81d}, 3, new boolean[]{true, true, true}, null, FailureReason.SENSOR_ORIENTATION_FAILURE));
            }
            if (sensorStabilitySettings != null) {
                String string = documentDetectorActivity.getString(documentDetector.getMessageSettings().stopMovementMessageId.intValue());
                double[] minValues = {0.0d};
                double[] maxValues = {sensorStabilitySettings.getStabilityThreshold()};
                boolean[] flags = {true, true, true};
                Long stableMillis = sensorStabilitySettings.getStabilityStabledMillis();
                // The summed absolute change of the three components must stay between 0 and the
                // stability threshold for the configured number of milliseconds.
                arrayList2.add(new RangeRule(2, string, minValues, maxValues, 3, flags, stableMillis, stabilityFailure));
            }
            // Orientation is placed before stability, so when both fail the listener reports the
            // orientation message.
            RangeRule[] rules = (RangeRule[]) arrayList2.toArray(new RangeRule[0]);
            ruleGroup = new RuleGroup(1, rules);
            arrayList.add(ruleGroup);
        }
        this.channels = new ArrayList();
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RuleGroup ruleGroup2 = (RuleGroup) it.next();
            int type = ruleGroup2.type;
            SensorManager manager = (SensorManager) this.sensorManager;
            Sensor defaultSensor = manager.getDefaultSensor(type);
            if (defaultSensor != null) {
                RangeRule[] rangeRules = ruleGroup2.rules;
                ArrayList channelList = (ArrayList) this.channels;
                channelList.add(new SensorChannel(defaultSensor, rangeRules));
                // Passes rate code 0 to registerListener; every registered sensor shares the one
                // listener.
                manager.registerListener((SensorListener) this.listener, defaultSensor, 0);
            }
        }
        // without any available sensor there is nothing to check
        if (((ArrayList) this.channels).size() == 0) {
            this.active = true;
        }
    }
}
