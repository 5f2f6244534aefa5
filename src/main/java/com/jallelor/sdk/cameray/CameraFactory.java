/*
 * Creates camera objects: it lists the cameras for an API, picks a recorder, and opens a
 * controller for a given config.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;

public interface CameraFactory {
    CameraSpecs getCameraList(Context context, CameraApi configuredApi);

    CameraRecorder getBestRecorder(Context context);

    CameraController getCameraSession(Context context, CameraConfig config, CameraController.Callback callback, SizeChooser sizeChooser, CameraExposureSource exposureSource);
}
