/*
 * Immutable Gson model for the token reply: message, requestId, token and userId strings, plus a
 * flag read from the key isDeviceIntegrityCheck. The flag is a primitive boolean, so a reply
 * without that key yields false rather than null.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenLivenessResponse {

    @SerializedName("message")
    private final String message;

    @SerializedName("requestId")
    private final String requestId;

    @SerializedName("token")
    private final String token;

    @SerializedName("userId")
    private final String userId;

    /**
     * The JSON key keeps the "is" prefix, while the field drops it and the getter restores it.
     */
    @SerializedName("isDeviceIntegrityCheck")
    private final boolean deviceIntegrityCheck;

    public TokenLivenessResponse(String message, String requestId, String token, String userId, boolean deviceIntegrityCheck) {
        this.message = message;
        this.requestId = requestId;
        this.token = token;
        this.userId = userId;
        this.deviceIntegrityCheck = deviceIntegrityCheck;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDeviceIntegrityCheck() {
        return deviceIntegrityCheck;
    }
}
