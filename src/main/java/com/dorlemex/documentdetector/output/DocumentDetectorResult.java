package com.dorlemex.documentdetector.output;

import java.io.Serializable;

import failure.DetectorFailure;

/**
 * What the document capture screen answers: a failure, or none when the capture succeeded.
 */
public class DocumentDetectorResult implements Serializable {
    private final DetectorFailure failure;

    public DocumentDetectorResult(DetectorFailure failure) {
        this.failure = failure;
    }

    /**
     * Whether the capture succeeded.
     */
    public final boolean e() {
        return failure == null;
    }

    public final DetectorFailure b() {
        return failure;
    }
}
