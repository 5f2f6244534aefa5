/*
 * Serializable result of a document capture, built either from a failure, which leaves an empty
 * capture array, or from a step count, which leaves a success with that many slots for callers to
 * fill. The failure and the array are fixed at construction, while the detected type and quality
 * start as null and are set later. e() is true exactly when the failure is null, and a() returns
 * the array itself, so writes into it change the result.
 */
package com.dorlemex.documentdetector.output;

import java.io.Serializable;

import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality;

import failure.DetectorFailure;

/**
 * What the document capture screen answers: a failure, or none when the capture succeeded.
 */
public class DocumentDetectorResult implements Serializable {
    private final DetectorFailure failure;
    private final Capture[] captures;
    private String detectedType;
    private DocumentQuality quality;

    public DocumentDetectorResult(DetectorFailure failure) {
        this.failure = failure;
        this.captures = new Capture[0];
    }

    /**
     * A successful result with one capture slot per document step.
     */
    public DocumentDetectorResult(int stepCount) {
        this.failure = null;
        // Every slot is null until filled; for a step count of 2 the array is two nulls, and a
        // negative count throws NegativeArraySizeException.
        this.captures = new Capture[stepCount];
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

    /**
     * The captures, one slot per step.
     */
    public final Capture[] a() {
        return captures;
    }

    /**
     * The document type read on the first step (or the first one read).
     */
    public final String detectedType() {
        return detectedType;
    }

    public final void setDetectedType(String detectedType) {
        this.detectedType = detectedType;
    }

    /**
     * The server's quality check of the last accepted photo.
     */
    public final DocumentQuality quality() {
        return quality;
    }

    public final void setQuality(DocumentQuality quality) {
        this.quality = quality;
    }
}
