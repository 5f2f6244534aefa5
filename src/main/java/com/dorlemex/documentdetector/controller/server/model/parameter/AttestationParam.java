/*
 * Gson request body for attestation in which only previousAttestation comes from the caller, while
 * version, platform and settings keep their defaults of 0, "android" and "{}".
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class AttestationParam {

    @SerializedName("version")
    private int version = 0;

    @SerializedName("platform")
    private String platform = "android";

    /**
     * Serialized as the JSON string "{}", not as an empty object.
     */
    @SerializedName("settings")
    private String settings = "{}";

    @SerializedName("previousAttestation")
    private String previousAttestation;

    public AttestationParam(String previousAttestation) {
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }
}
