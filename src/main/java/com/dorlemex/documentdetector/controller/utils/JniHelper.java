/*
 * A single static native entry point with no Java body, in a class that cannot be instantiated.
 * The mask's pair is passed height first while the image's pair is passed width first, so callers
 * must keep that order.
 */
package com.dorlemex.documentdetector.controller.utils;

/**
 * The document detector's native check: turns the classifier's output mask (its height and width,
 * the photo's width and height, the mask values) into a quality code (99 a document found, 0 none,
 * 1-5 a classifier message, anything else an error). Its native library is not in the tree, so a
 * call throws UnsatisfiedLinkError, which the classifier reports as a failed classification.
 */
public final class JniHelper {
    private JniHelper() {
    }

    public static native int check(int maskHeight, int maskWidth, int imageWidth, int imageHeight, float[] mask);
}
