/*
 * Keeps one integer luminosity threshold in a SensorSettings subclass; the Builder fixes it at 5
 * for every detector.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import sensor.SensorSettings;

public class SensorLuminositySettings extends SensorSettings {

    @SerializedName("luminosityThreshold")
    private int luminosityThreshold;

    public SensorLuminositySettings(final int luminosityThreshold) {
        this.luminosityThreshold = luminosityThreshold;
    }

    public final int getLuminosityThreshold() {
        return this.luminosityThreshold;
    }
}
