/*
 * Holds one capture stage: its CaptureMode, an optional duration in milliseconds and a
 * sensor-check flag, all fixed at construction.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class CaptureStage implements Serializable {
    @SerializedName("captureMode")
    private final CaptureMode captureMode;
    @SerializedName("durationMillis")
    private final Long durationMillis;
    @SerializedName("wantSensorCheck")
    private final boolean wantSensorCheck;

    /**
     * durationMillis may be null, as in the Builder's third default stage. wantSensorCheck is
     * unboxed into a boolean, so a null Boolean throws NullPointerException here.
     */
    public CaptureStage(
            final CaptureMode captureMode,
            @Nullable final Long durationMillis,
            final Boolean wantSensorCheck
    ) {
        this.captureMode = captureMode;
        this.durationMillis = durationMillis;
        this.wantSensorCheck = wantSensorCheck;
    }

    public final CaptureMode getCaptureMode() {
        return captureMode;
    }

    public final Long getDurationMillis() {
        return durationMillis;
    }

    public final boolean getWantSensorCheck() {
        return wantSensorCheck;
    }
}
