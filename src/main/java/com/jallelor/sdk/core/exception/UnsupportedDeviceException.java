/*
 * Reports a device that can not run the capture, passing reason and message through unchanged.
 */
package com.jallelor.sdk.core.exception;

/**
 * The device can not run the capture. Callers only test for this type.
 */
public class UnsupportedDeviceException extends JalleLorException {

    public UnsupportedDeviceException(String reason, String message) {
        super(reason, message);
    }
}
