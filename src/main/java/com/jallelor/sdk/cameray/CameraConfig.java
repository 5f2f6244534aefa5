/*
 * Describes one camera: its API, lens facing, orientation and name.
 */
package com.jallelor.sdk.cameray;

public interface CameraConfig {
    CameraApi getInfo();

    LensFacing getTimestamp();

    int getOrientation();

    String getName();
}
