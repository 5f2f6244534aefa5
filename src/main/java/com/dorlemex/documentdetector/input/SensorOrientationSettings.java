/*
 * Keeps one orientation threshold as a double in a SensorSettings subclass; the Builder fixes it
 * at 3.0 for every detector.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import sensor.SensorSettings;

public class SensorOrientationSettings extends SensorSettings {
    @SerializedName("orientationThreshold")
    private double orientationThreshold;

    public SensorOrientationSettings(double orientationThreshold) {
        this.orientationThreshold = orientationThreshold;
    }

    public final double getOrientationThreshold() {
        return this.orientationThreshold;
    }
}
