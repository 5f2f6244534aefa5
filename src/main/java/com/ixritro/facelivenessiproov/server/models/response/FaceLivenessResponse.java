/*
 * Immutable Gson model for the face liveness server reply, holding token, errorMessage and
 * signedResponse. Gson fills the final fields reflectively while parsing. Any key missing from the
 * JSON therefore comes back as null from its getter.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * The server info response.
 */
@Keep
public class FaceLivenessResponse {

    @SerializedName("token")
    private final String token;

    /**
     * An error message
     */
    @SerializedName("errorMessage")
    private final String errorMessage;

    /**
     * The Mobile Liveness signed response from server
     */
    @SerializedName("signedResponse")
    private final String signedResponse;

    public FaceLivenessResponse(String token, String errorMessage, String signedResponse) {
        this.token = token;
        this.errorMessage = errorMessage;
        this.signedResponse = signedResponse;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSignedResponse() {
        return signedResponse;
    }

    public String getToken() {
        return token;
    }
}
