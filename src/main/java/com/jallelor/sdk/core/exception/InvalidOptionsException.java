/*
 * Reports capture options that can not run, handing the one given message to the base exception as
 * both its reason and its message.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

/**
 * Options the capture can not run with.
 * The tree holds none of the SDK's localized reason texts that the Context would give, so the
 * given message (or the cause's text) stands as the reason too.
 */
public class InvalidOptionsException extends JalleLorException {

    public InvalidOptionsException(Context context, String message) {
        super(message, message);
    }
}
