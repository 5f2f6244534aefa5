/*
 * Six constants: one for the older camera API and five for the Camera2 hardware levels.
 */
package com.jallelor.sdk.cameray;

/**
 * The recorder picked from the camera's hardware level.
 */
public enum CameraRecorder {
    CAMERA1,
    CAMERA2_LEGACY,
    CAMERA2_LIMITED,
    CAMERA2_FULL,
    CAMERA2_LEVEL3,
    CAMERA2_EXTERNAL
}
