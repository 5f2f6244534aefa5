/*
 * Four orientations; isLandscape is true for both landscape constants and false for both portrait
 * ones.
 */
package com.jallelor.sdk.cameray;

/**
 * The device orientation a frame was taken in.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    REVERSE_PORTRAIT,
    REVERSE_LANDSCAPE;

    public boolean isLandscape() {
        return this == LANDSCAPE || this == REVERSE_LANDSCAPE;
    }
}
