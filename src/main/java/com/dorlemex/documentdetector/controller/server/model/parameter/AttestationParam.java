package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * Version, platform and settings carry fixed defaults; only previousAttestation varies.
 */
@Keep
public class AttestationParam {

    @b_2("version")
    private int version = 0;

    @b_2("platform")
    private String platform = "android";

    @b_2("settings")
    private String settings = "{}";

    @b_2("previousAttestation")
    private String previousAttestation;

    /**
     * previousAttestation may be null for a first attestation.
     */
    public AttestationParam(String previousAttestation) {
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }
}
