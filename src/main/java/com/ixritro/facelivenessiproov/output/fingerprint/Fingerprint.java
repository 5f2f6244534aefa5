/*
 * Immutable, Gson-mapped result of a fingerprint lookup with visitorId, requestId and error
 * strings; the three are independent fields, so a consumer has to check error itself.
 */
package com.ixritro.facelivenessiproov.output.fingerprint;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Fingerprint {

    @SerializedName("visitorId")
    private final String visitorId;

    @SerializedName("requestId")
    private final String requestId;

    @SerializedName("error")
    private final String error;

    public Fingerprint(String visitorId, String requestId, String error) {
        this.visitorId = visitorId;
        this.requestId = requestId;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getVisitorId() {
        return visitorId;
    }
}
