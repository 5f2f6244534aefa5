/*
 * Checked exception that carries only a message, handed to Exception.
 */
package com.jallelor.sdk.videoconfig;

public final class CodecException extends Exception {
    public CodecException(String str) {
        super(str);
    }
}
