/*
 * Receives completed camera2 captures and forwards each result to the owning Camera2Session.
 * onCaptureCompleted packs the callback and its arguments into an array, and dispatch passes that
 * array straight to handleCaptureResult. handleCaptureResult wraps the TotalCaptureResult in
 * ExifData and calls the owner's handleResult.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class Camera2Session$1 extends CameraCaptureSession.CaptureCallback {
    private static int state = 1;
    private static int stateAlt;
    private Camera2Session camera2Session;

    public Camera2Session$1(Camera2Session owner) {
        this.camera2Session = owner;
    }

    private static Object handleCaptureResult(Object[] args) {
        Camera2Session$1 callback = (Camera2Session$1) args[0];
        CameraCaptureSession session = (CameraCaptureSession) args[1];
        CaptureRequest request = (CaptureRequest) args[2];
        TotalCaptureResult result = (TotalCaptureResult) args[3];
        // The owner stored by the constructor is the only route from this callback back to the
        // session, and only the result is handed on to it.
        callback.camera2Session.handleResult(new ExifData(result));
        // Opaque control-flow counter
        int counter = stateAlt;
        int mask = counter & 0x29;
        // Works out to counter + 41: the OR/AND-NOT part is counter XOR 41, and the rest adds
        // twice the shared bits, so with stateAlt at 0 next is 41.
        int next = ((counter | 0x29) & ~mask) - ~-(-(mask << 1)) - 1;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        // key, offset and seed play no part here, so every call goes to handleCaptureResult.
        return handleCaptureResult(args);
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
            TotalCaptureResult result) {
        dispatch(new Object[]{this, session, request, result}, -1168670047, 1168670047, System.identityHashCode(this));
    }
}
