package com.ixritro.facelivenessiproov.server.models.response;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * Token response; the boolean is serialized under "isDeviceIntegrityCheck" while the field drops
 * the prefix.
 */
@Keep
public class TokenLivenessResponse {

    @b_2("message")
    private final String message;

    @b_2("requestId")
    private final String requestId;

    @b_2("token")
    private final String token;

    @b_2("userId")
    private final String userId;

    @b_2("isDeviceIntegrityCheck")
    private final boolean deviceIntegrityCheck;

    /**
     * Values are stored as given; a missing boolean in JSON would deserialize as false.
     */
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
