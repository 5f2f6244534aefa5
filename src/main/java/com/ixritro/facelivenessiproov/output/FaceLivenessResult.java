package com.ixritro.facelivenessiproov.output;

import androidx.annotation.Keep;

/**
 * The Face Liveness result. Use `signedResponse` to get result of the capture.
 */
@Keep
public class FaceLivenessResult {
    /**
     * Key under which this result is passed between components.
     */
    public static final String PARAMETER_NAME = "FaceLivenessResult";

    private final String signedResponse;

    /**
     * The signed response is stored as given; null is not rejected.
     */
    public FaceLivenessResult(String signedResponse) {
        this.signedResponse = signedResponse;
    }

    public String getSignedResponse() {
        return signedResponse;
    }
}
