/*
 * Keeps a stability threshold and a duration in milliseconds in a SensorSettings subclass; both
 * are readable through getters.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import sensor.SensorSettings;

public class SensorStabilitySettings extends SensorSettings {
    @SerializedName("stabilityThreshold")
    private double stabilityThreshold;
    @SerializedName("stabilityStabledMillis")
    private long stabilityStabledMillis;

    /**
     * Milliseconds come first and the threshold second, so the Builder's call (2000, 0.5) gives
     * 2000 ms and a threshold of 0.5.
     */
    public SensorStabilitySettings(
            final long stabilityStabledMillis,
            final double stabilityThreshold
    ) {
        this.stabilityStabledMillis = stabilityStabledMillis;
        this.stabilityThreshold = stabilityThreshold;
    }

    public final long getStabilityStabledMillis() {
        return this.stabilityStabledMillis;
    }

    public final double getStabilityThreshold() {
        return this.stabilityThreshold;
    }
}
