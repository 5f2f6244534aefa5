/*
 * Defines a face analysis component: it takes a threshold and an enabled flag, reports a score and
 * a label, captures a Bitmap frame, and maps a bitmap plus a FaceFeature to a CameraSession.
 */
package com.jallelor.sdk.imaging;

import android.graphics.Bitmap;

import com.jallelor.sdk.cameray.ExifData;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.session.CameraSession;

public interface FaceAnalyzer {

    interface Callback {
        void onStart();
        void onStop();
    }

    void applyThreshold(float threshold);

    void applyEnabled(boolean enabled);

    void setErrorListener(ExifData listener);

    double getScore();

    String getLabel();

    Bitmap captureFrame();

    CameraSession extractFeatures(Bitmap bitmap, FaceFeature feature);
}
