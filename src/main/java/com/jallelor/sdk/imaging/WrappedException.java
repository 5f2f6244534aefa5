/*
 * Checked exception whose only content is the exception it wraps as its cause.
 */
package com.jallelor.sdk.imaging;

public final class WrappedException extends Exception {
    public WrappedException(Exception cause) { super(cause); }
}
