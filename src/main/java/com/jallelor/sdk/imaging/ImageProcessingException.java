/*
 * Unchecked exception, visible only within this package, with an optional message.
 */
package com.jallelor.sdk.imaging;

final class ImageProcessingException extends RuntimeException {
    public ImageProcessingException() { super(); }
    public ImageProcessingException(String message) { super(message); }
}
