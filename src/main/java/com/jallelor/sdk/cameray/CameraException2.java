/*
 * A checked exception that carries an error code with its message and, optionally, a cause;
 * CAMERA_ERROR is the only code, so the code alone cannot tell two failures apart.
 */
package com.jallelor.sdk.cameray;

/**
 * A camera failure with its error code.
 */
public class CameraException2 extends Exception {
    public enum ErrorCode {
        CAMERA_ERROR
    }

    private final ErrorCode errorCode;

    public CameraException2(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CameraException2(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public final ErrorCode getErrorCode() {
        return errorCode;
    }
}
