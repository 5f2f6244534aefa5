/*
 * Gson request body for a face liveness call that carries token, sdkVersion, personId and userId
 * plus a Fingerprint under the key fingerprint. The four strings are final and have getters.
 * fingerprint is package-private and has no getter here.
 */
package com.ixritro.facelivenessiproov.server.models.parameters;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;

@Keep
public class FaceLivenessParameters {

    @SerializedName("token")
    private final String token;

    @SerializedName("sdkVersion")
    private final String sdkVersion;

    @SerializedName("personId")
    private final String personId;

    @SerializedName("userId")
    private final String userId;

    /**
     * Stored as given; a null value leaves the key out under Gson's defaults.
     */
    @SerializedName("fingerprint") Fingerprint fingerprint;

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
