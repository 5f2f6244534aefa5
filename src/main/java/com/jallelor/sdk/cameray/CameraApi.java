/*
 * Two constants; Camera2Session always reports CAMERA2 as its type.
 */
package com.jallelor.sdk.cameray;

/**
 * Which Android camera API a camera is driven through.
 */
public enum CameraApi {
    CAMERA1,
    CAMERA2
}
