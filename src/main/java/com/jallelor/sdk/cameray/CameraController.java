/*
 * Contract of an opened camera: callers open it with a texture, may then take or cancel a picture
 * and lock exposure, and close it with a runnable that runs once it is released. Results come back
 * through Callback, where onFailure names the stage that failed and onError carries device errors
 * such as a failed open.
 */
package com.jallelor.sdk.cameray;

import android.graphics.SurfaceTexture;
import android.util.Size;

import java.util.List;

/**
 * An opened camera: preview, picture and exposure control; events go to its Callback.
 */
public interface CameraController {
    CameraApi getCameraType();

    CameraFrameInfo getPreviewFrame();

    void openCamera(SurfaceTexture texture);

    void takePicture();

    void cancelPicture();

    List<Size> getPreviewSizes();

    void closeCamera(Runnable runnable);

    void setExposureLock(boolean locked);

    /**
     * The step of the camera's work that failed.
     */
    enum CameraStage {
        FAILED_TO_STOP_GRACEFULLY,
        FAILED_TO_READ_EXIF_DATA,
        FAILED_TO_LOCK_EXPOSURE,
        FAILED_TO_TAKE_PICTURE
    }

    interface Callback {
        void onCameraStarted(CameraFrameInfo frameInfo, Size size);

        void onTakingPicture();

        void onExposureLocked(boolean locked);

        void onFrame(CameraFrameSource frame);

        void onExifRead(ExifData exifData);

        void onFailure(CameraStage stage, Exception e);

        void onError(Exception e);
    }
}
