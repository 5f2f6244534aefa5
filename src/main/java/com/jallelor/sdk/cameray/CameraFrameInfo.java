/*
 * Declares accessors for a frame's count, exposure and a LensFacing value.
 */
package com.jallelor.sdk.cameray;

public interface CameraFrameInfo {
    Integer getCount();

    Float getExposure();

    LensFacing getTimestamp();
}
