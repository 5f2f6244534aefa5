/*
 * Reports a failure from the SDK's server; the message it gets goes to the base exception as
 * reason and message alike.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

/**
 * A failure the SDK's server reported.
 * The tree holds none of the SDK's localized reason texts that the Context would give, so the
 * given message (or the cause's text) stands as the reason too.
 */
public class ServerException extends JalleLorException {

    public ServerException(Context context, String message) {
        super(message, message);
    }
}
