package com.ixritro.facelivenessiproov.server.models.parameters;

import B7.b_2;

import androidx.annotation.Keep;

import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;

/**
 * Request body; the annotation keys define the JSON field names sent to the server.
 */
@Keep
public class FaceLivenessParameters {

    @b_2("token")
    private final String token;

    @b_2("sdkVersion")
    private final String sdkVersion;

    @b_2("personId")
    private final String personId;

    @b_2("userId")
    private final String userId;

    /**
     * Package-private and non-final, unlike the other fields, and it has no getter; it is still
     * serialized under "fingerprint".
     */
    @b_2("fingerprint") Fingerprint fingerprint;

    /**
     * Values are stored as given, so null arguments pass through to the serialized body.
     */
    public FaceLivenessParameters(String token, String sdkVersion,String personId, String userId, Fingerprint fingerprint) {
        this.token = token;
        this.sdkVersion = sdkVersion;
        this.personId = personId;
        this.userId = userId;
        this.fingerprint = fingerprint;
    }

    public String getPersonId() {
        return personId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
