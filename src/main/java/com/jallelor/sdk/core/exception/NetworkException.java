/*
 * Reports a failed connection to the SDK's server, handing the single message to the base
 * exception as both reason and message.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

/**
 * A failure of the connection to the SDK's server.
 * The tree holds none of the SDK's localized reason texts that the Context would give, so the
 * given message (or the cause's text) stands as the reason too.
 */
public class NetworkException extends JalleLorException {

    public NetworkException(Context context, String message) {
        super(message, message);
    }
}
