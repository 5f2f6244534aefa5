/*
 * Checked exception that only carries another exception as its cause.
 */
package com.jallelor.sdk.network;

@SuppressWarnings("serial")
public final class WrappedException extends Exception {

    public WrappedException(Exception exception) {
        super(exception);
    }

}
