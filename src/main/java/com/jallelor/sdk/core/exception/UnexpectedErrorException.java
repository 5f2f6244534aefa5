/*
 * Reports any other SDK failure, built either from a text that serves as both reason and message,
 * or from a cause.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

/**
 * Any other failure inside the SDK, with its text or its cause.
 * The tree holds none of the SDK's localized reason texts that the Context would give, so the
 * given message (or the cause's text) stands as the reason too.
 */
public class UnexpectedErrorException extends JalleLorException {

    public UnexpectedErrorException(Context context, String message) {
        super(message, message);
    }

    public UnexpectedErrorException(Context context, Throwable cause) {
        // The cause's string form, or "null" for a null cause, becomes the reason, so the reason
        // is never null.
        super(String.valueOf(cause), cause);
    }
}
