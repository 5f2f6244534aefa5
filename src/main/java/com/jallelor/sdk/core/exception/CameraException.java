/*
 * Wraps a camera failure in the SDK's base exception, taking the reason from the given text or
 * from the cause.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

/**
 * A failure of the camera, with the owner's error text or the cause.
 * The tree holds none of the SDK's localized reason texts that the Context would give, so the
 * given message (or the cause's text) stands as the reason too.
 */
public class CameraException extends JalleLorException {

    public CameraException(String reason, Throwable cause) {
        super(reason, cause);
    }

    public CameraException(Context context, Throwable cause) {
        // String.valueOf turns a null cause into the text "null", so this constructor never passes
        // a null reason.
        super(String.valueOf(cause), cause);
    }
}
