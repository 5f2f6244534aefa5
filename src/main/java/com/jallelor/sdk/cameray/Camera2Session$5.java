/*
 * Handles the outcome of configuring a camera capture session for its owning Camera2Session. Both
 * callbacks pack themselves and the session into an array and call dispatch, which picks a handler
 * from key + offset. On success, the new session is stored and the repeating request is started
 * under the owner's lock. On failure, the event is logged and reported to the owner's callback as
 * a CAMERA_ERROR.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.jallelor.sdk.logging.IPLog;

final class Camera2Session$5 extends CameraCaptureSession.StateCallback {
    private static int state = 1;
    private static int stateAlt;
    private Camera2Session cameraController;

    public Camera2Session$5(Camera2Session owner) {
        this.cameraController = owner;
    }

    private static Object handleSessionConfigured(Object[] args) {
        Camera2Session$5 instance = (Camera2Session$5) args[0];
        CameraCaptureSession session = (CameraCaptureSession) args[1];
        Object lock = Camera2Session.getLock(instance.cameraController);

        // Holding the owner's lock keeps the null check, the store and the start of repeating from
        // interleaving with other code that locks on the same object.
        synchronized (lock) {
            // When the owner currently reports no session, nothing is stored and no repeating
            // request is started.
            if (Camera2Session.getSession(instance.cameraController) == null)
                return null;

            Camera2Session.setSession(instance.cameraController, session);

            try {
                Camera2Session.startRepeating(instance.cameraController);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    private static Object handleConfigureFailed(Object[] args) {
        Camera2Session$5 instance = (Camera2Session$5) args[0];
        CameraCaptureSession session = (CameraCaptureSession) args[1];
        IPLog.dispatch(new Object[]{Camera2Session.TAG, "CAMERA: onConfigureFailed"}, 2115305184, -2115305183, (int) System.currentTimeMillis());
        instance.cameraController.callback.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "onConfigureFailed"));
        // Opaque control-flow counter
        int next = state + 45;
        stateAlt = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    // Opaque selector between the configured and configure-failed handlers
    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        int notOffset = ~offset;
        int notSeed = ~seed;
        // The whole expression reduces to key + offset, whatever the seed. onConfigured gives
        // 898935243 - 898935243 = 0, which is not 1, so it runs handleSessionConfigured.
        // onConfigureFailed gives -1845661912 + 1845661913 = 1, so it runs handleConfigureFailed.
        return (~(key | notSeed) | (~(seed | ~key) | notOffset)) * 45
                + ((~(offset | key) | ~(notOffset | seed)) * -45 + ((~(notOffset | notSeed) | key) * -90 + (offset * 46 + key * 46))) != 1 ? handleSessionConfigured(args)
                : handleConfigureFailed(args);
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        dispatch(new Object[]{this, session}, -1845661912, 1845661913, System.identityHashCode(this));
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        dispatch(new Object[]{this, session}, 898935243, -898935243, System.identityHashCode(this));
    }
}
