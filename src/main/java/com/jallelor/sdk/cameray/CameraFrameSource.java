/*
 * Declares access to numbered frames as bitmaps or bytes, plus a preview bitmap and a time.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;

public interface CameraFrameSource {
    Bitmap getFrameBitmap(int i);

    Bitmap getPreviewBitmap();

    byte[] getFrameBytes(int i);

    long getFrameTime();
}
