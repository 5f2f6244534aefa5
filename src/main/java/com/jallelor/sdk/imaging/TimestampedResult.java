package com.jallelor.sdk.imaging;

/**
 * {@link ImageStats} paired with a timestamp, a result label, and a
 * confidence.
 */
public final class TimestampedResult {
    /** The metric set the result carries. */
    public final ImageStats metrics;
    /**
     * The confidence is boxed from a float primitive, so the constructor never stores null.
     */
    public final long timestamp;
    public final String label;
    public final Float confidence;

    public TimestampedResult(ImageStats metrics, long timestamp, String label, float confidence) {
        this.metrics = metrics;
        this.timestamp = timestamp;
        this.label = label;
        this.confidence = confidence;
    }
}
