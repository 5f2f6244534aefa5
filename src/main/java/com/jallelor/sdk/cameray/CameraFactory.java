package com.jallelor.sdk.cameray;

import android.content.Context;

/**
 * Creates the camera parts a capture needs: specs for a given camera, a recorder, and an opened
 * controller.
 */
public interface CameraFactory {
    CameraSpecs createCamera(Context context, CameraInfo info);

    CameraRecorder createRecorder(Context context);

    /**
     * The controller reports through callback and picks its size through sizeChooser.
     */
    CameraController openCamera(Context context, CameraConfig config, CameraController.Callback callback, SizeChooser sizeChooser, CameraExposureSource exposureSource);
}
