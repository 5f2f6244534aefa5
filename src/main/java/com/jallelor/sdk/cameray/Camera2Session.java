/*
 * Drives one Camera2 device on its own HandlerThread. The constructor reads the camera's
 * characteristics into a CameraProfile and starts the thread; openCamera posts the open onto that
 * thread, and onDeviceOpened builds the preview surface, the request builder and the capture
 * session. handleResult passes one frame's metadata to the callback only after takePicture has
 * armed pictureRequested. The lock guards the device, the capture session, the builder and the
 * surface, which the camera thread and the caller's thread both touch. closeCamera posts release,
 * which frees all of them and ends the thread, so an instance cannot be opened again.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.util.Collections;
import java.util.List;

/**
 * The Camera2 controller: opens the camera by name, shows the preview on the given texture and
 * keeps a repeating request running, whose results come back as ExifData through
 * Camera2Session$1. Events go to the callback.
 */
public class Camera2Session implements CameraController {
    static final String TAG = "Camera2Session";

    /**
     * The central fifth of the sensor, where exposure is metered.
     */
    private static final RectF METERING_AREA = new RectF(0.4f, 0.4f, 0.6f, 0.6f);

    final CameraController.Callback callback;
    /**
     * Guards the camera objects below, since device callbacks run on cameraThread while
     * setExposureLock runs on the caller's thread.
     */
    private final Object lock = new Object();
    private final Context context;
    private final String cameraId;
    private final CameraExposureSource exposureSource;
    private final CameraProfile profile;
    /**
     * Set in the constructor and nulled by release; a null handler makes openCamera do nothing and
     * makes closeCamera run its runnable at once.
     */
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private Camera2RequestBuilder requestBuilder;
    private Surface previewSurface;
    /**
     * Volatile because takePicture and cancelPicture write it on the caller's thread, while
     * handleResult reads and clears it on the thread that delivers frame results.
     */
    private volatile boolean pictureRequested;

    public Camera2Session(Context context, String cameraId, LensFacing lensFacing, CameraController.Callback callback,
                          SizeChooser sizeChooser, CameraExposureSource exposureSource) {
        this.context = context;
        this.cameraId = cameraId;
        this.callback = callback;
        this.exposureSource = exposureSource;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            android.hardware.camera2.CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            // The focal length comes from a dispatch with the characteristics as its only
            // argument; the result is cast to Float, so any other return type throws
            // ClassCastException.
            Float focalLength = (Float) CameraValueConverter.dispatch(new Object[]{characteristics}, 1, 3, 0);
            this.profile = new CameraProfile(cameraId, lensFacing, characteristics, focalLength, sizeChooser);
        } catch (CameraAccessException e) {
            // A camera that cannot be queried fails construction before the thread is started, so
            // no thread is left running.
            throw new IllegalStateException("Camera " + cameraId + " unavailable", e);
        }
        // The second argument is the thread's Linux priority; opening, device callbacks, repeating
        // results and release all run on this thread.
        this.cameraThread = new HandlerThread("Camera2", -8);
        this.cameraThread.start();
        this.cameraHandler = new Handler(this.cameraThread.getLooper());
    }

    static Object getLock(Camera2Session owner) {
        return owner.lock;
    }

    /**
     * The open camera device; null before it opens and after it closes, so a session configured
     * late is dropped.
     */
    static CameraDevice getSession(Camera2Session owner) {
        return owner.cameraDevice;
    }

    static void setSession(Camera2Session owner, CameraCaptureSession session) {
        owner.captureSession = session;
    }

    static void startRepeating(Camera2Session owner) throws CameraAccessException {
        // Results come back on cameraHandler, and the request is taken from requestBuilder as it
        // stands, so a lock written into the builder just before takes effect here; captureSession
        // and requestBuilder must already be set, which setExposureLock checks under the lock.
        owner.captureSession.setRepeatingRequest(owner.requestBuilder.getRequest(), new Camera2Session$1(owner),
                owner.cameraHandler);
    }

    static void handleSurfaceTexture(Camera2Session owner, SurfaceTexture texture) {
        owner.open(texture);
    }

    /**
     * The metadata of each completed frame; the first one after takePicture is the picture's.
     */
    final void handleResult(ExifData exifData) {
        // The flag is cleared before the callback, so exactly one result goes out per takePicture
        // and later frames are dropped until it is armed again.
        if (pictureRequested) {
            pictureRequested = false;
            callback.onExifRead(exifData);
        }
    }

    @Override
    public final CameraApi getCameraType() {
        return CameraApi.CAMERA2;
    }

    @Override
    public final CameraFrameInfo getPreviewFrame() {
        return profile;
    }

    @Override
    public final void openCamera(final SurfaceTexture texture) {
        // After release the handler is null, so opening a closed controller silently does nothing.
        if (cameraHandler == null) {
            return;
        }
        // Posting makes openCamera return at once and keeps every device call on the camera
        // thread.
        cameraHandler.post(() -> handleSurfaceTexture(this, texture));
    }

    @Override
    public final void takePicture() {
        // The callback hears of the picture before the flag is armed; the metadata follows through
        // handleResult, unless cancelPicture clears the flag first.
        callback.onTakingPicture();
        pictureRequested = true;
    }

    @Override
    public final void cancelPicture() {
        pictureRequested = false;
    }

    @Override
    public final List<Size> getPreviewSizes() {
        // A read-only view of the profile's list, so changes made to that list still show through
        // it.
        return Collections.unmodifiableList(profile.outputSizes);
    }

    @Override
    public final void closeCamera(final Runnable runnable) {
        // With no thread left, for example after an earlier close, the runnable runs at once on
        // the caller's thread.
        if (cameraHandler == null) {
            runnable.run();
            return;
        }
        // release quits the looper safely, so this already running task still goes on to run the
        // runnable on the camera thread.
        cameraHandler.post(() -> {
            release();
            runnable.run();
        });
    }

    @Override
    public final void setExposureLock(boolean locked) {
        synchronized (lock) {
            // Before the capture session exists there is nothing to update, so the call returns
            // without notifying the callback.
            if (captureSession == null || requestBuilder == null) {
                return;
            }
            try {
                // A repeating request keeps the settings it was submitted with, so the lock is
                // written into the builder and the repeating request is then submitted again.
                requestBuilder.setExposureAndWhiteBalanceLock(locked);
                startRepeating(this);
                callback.onExposureLocked(locked);
            } catch (CameraAccessException | RuntimeException e) {
                callback.onFailure(CameraStage.FAILED_TO_LOCK_EXPOSURE, e);
            }
        }
    }

    private void open(SurfaceTexture texture) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Device callbacks are delivered on cameraHandler, the thread this method already runs
            // on.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    onDeviceOpened(camera, texture);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // On disconnect the device is closed and forgotten without telling the
                    // callback; only onError reports to it.
                    camera.close();
                    synchronized (lock) {
                        cameraDevice = null;
                    }
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    synchronized (lock) {
                        cameraDevice = null;
                    }
                    callback.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR,
                            "Camera device error " + error));
                }
            }, cameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            // A missing camera permission shows up here as SecurityException and is reported as a
            // camera error instead of being thrown.
            callback.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "Failed to open camera", e));
        }
    }

    private void onDeviceOpened(CameraDevice camera, SurfaceTexture texture) {
        Size size = profile.getPreviewSize();
        try {
            synchronized (lock) {
                // The device is stored first, so that release can close it if any later step
                // fails.
                cameraDevice = camera;
                // The buffer size is set before the Surface is made from the texture, so the
                // camera outputs at the chosen preview size.
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                previewSurface = new Surface(texture);
                List<Surface> surfaces = Collections.singletonList(previewSurface);
                requestBuilder = new Camera2RequestBuilder(camera, profile, surfaces, exposureSource, METERING_AREA);
                // Session creation is asynchronous; its outcome comes back through
                // Camera2Session$5 on cameraHandler.
                camera.createCaptureSession(surfaces, new Camera2Session$5(this), cameraHandler);
            }
            // Fires once the session request has been sent, not when the session is configured, so
            // the preview may not be running yet.
            callback.onCameraStarted(profile, size);
        } catch (CameraAccessException | RuntimeException e) {
            // A failure frees everything, including the camera thread, so this controller cannot
            // be opened again afterwards.
            release();
            callback.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "Failed to start preview", e));
        }
    }

    private void release() {
        // The session is closed first, then the device, then the surface, and each field is nulled
        // so a second release skips it.
        synchronized (lock) {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (previewSurface != null) {
                previewSurface.release();
                previewSurface = null;
            }
        }
        if (cameraThread != null) {
            // quitSafely lets messages already due run before the looper stops; nulling the
            // handler is what makes later open and close calls skip the thread.
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
    }
}
