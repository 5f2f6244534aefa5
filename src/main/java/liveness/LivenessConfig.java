/*
 * Holds a token fixed at construction, plus a mode and a retry count that can be changed later. A
 * mode or retry count that is never set stays 0, the default for int fields.
 */
package liveness;

/**
 * What the selfie screen sets before a face liveness check: the CAF token, the mode and the
 * number of tries allowed.
 */
public class LivenessConfig {
    private final String mobileToken;
    private int mode;
    private int maxRetries;

    public LivenessConfig(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
