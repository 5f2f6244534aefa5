/*
 * Passes the reason and message through unchanged to the SDK's base exception.
 */
package com.jallelor.sdk.core.exception;

/**
 * The face detector failed. Callers only test for this type.
 */
public class FaceDetectorException extends JalleLorException {

    public FaceDetectorException(String reason, String message) {
        super(reason, message);
    }
}
