/*
 * Drives one legacy android.hardware.Camera device on a private HandlerThread and reports its
 * progress to a CameraController.Callback. The public methods only post work to that thread's
 * Handler: openCamera configures parameters and starts the preview, takePicture schedules a
 * delayed capture, setExposureLock toggles the AE/AWB locks, and closeCamera releases everything.
 * Preview frames arrive through a shared preview callback, are wrapped in PreviewFrame objects and
 * passed to the listener. After closeCamera, or after a failed open, the thread has quit and the
 * handler is null, so later posts are ignored and the instance cannot be reopened.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Size;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jallelor.sdk.core.ProbeKey;
import com.jallelor.sdk.core.ReflectionCache;
import com.jallelor.sdk.logging.IPLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import android.media.ExifInterface;

public class CameraController2 implements CameraController {

  private static final String logTag = "\ud83c\udfa51 for";
  /**
   * Camera.Area coordinates run from -1000 to 1000 on each axis, so this rectangle is the central
   * fifth of the frame in width and height.
   */
  private static final Rect defaultFocusArea = new Rect(-200, -200, 200, 200);

  private boolean previewRunning;
  private SurfaceTexture previewTexture;
  private Size previewSize;
  private Camera camera;
  private volatile Float focalLength;
  /**
   * Set by takePicture through compareAndSet, so only one capture can be pending at a time. It is
   * cleared when the JPEG callback finishes, when the capture call fails, or when a capture is
   * skipped.
   */
  private final AtomicBoolean captureInProgress = new AtomicBoolean(false);
  /**
   * Set only by cancelPicture. capturePicture reads it to skip the shot, then clears it.
   */
  private volatile boolean takingPicture = false;
  private Rect meteringArea = defaultFocusArea;
  private final int cameraId;
  private final LensFacing startTime;
  private final CameraController.Callback listener;
  private final SizeChooser sizeSelector;
  private final CameraExposureSource zoomSelector;
  private Camera.CameraInfo cameraInfo;
  private final CameraParamsImpl rotation;
  private HandlerThread cameraThread;
  private Handler cameraHandler;
  private final Camera.PreviewCallback previewCallback;

  public CameraController2(int cameraId,
                           LensFacing startTime,
                           CameraController.Callback listener,
                           SizeChooser sizeSelector,
                           CameraExposureSource zoomSelector)
  {
    this.cameraId = cameraId;
    this.startTime = startTime;
    this.listener = listener;
    this.sizeSelector = sizeSelector;
    this.zoomSelector = zoomSelector;
    // The sensor orientation read here is fixed for the controller's lifetime and is exposed
    // through CameraParamsImpl.
    this.cameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, this.cameraInfo);
    this.rotation = new CameraParamsImpl(this.cameraInfo.orientation);
    // Every camera call after construction runs on this thread's looper, so opening, capturing,
    // locking and closing never overlap.
    this.cameraThread = new HandlerThread("Camera1", -8);
    this.cameraThread.start();
    this.cameraHandler = new Handler(this.cameraThread.getLooper());
    // One shared instance, so startPreview can re-register the same callback after a capture.
    this.previewCallback = (bs, camera) -> onPreviewData(listener, bs, camera);
  }

  @Override
  public final CameraApi getCameraType() {
    return CameraApi.CAMERA1;
  }

  @Override
  public final CameraFrameInfo getPreviewFrame() {
    return rotation;
  }

  @Override
  public final void openCamera(final SurfaceTexture texture) {
    if (cameraHandler == null) {
      return;
    }
    // The texture is handed to the camera thread and stored there. If the camera is already open,
    // the call only replaces the stored texture.
    cameraHandler.post(() -> openCameraTask(texture));
  }

  @Override
  public final void takePicture() {
    if (camera != null && captureInProgress.compareAndSet(false, true)) {
      if (cameraHandler == null) {
        captureInProgress.set(false);
        return;
      }
      // Capture runs on the camera thread after a short delay.
      cameraHandler.postDelayed(this::capturePicture, 480L);
    }
  }

  // Flags the pending capture as cancelled: the next capture attempt resets state instead of shooting.
  @Override
  public final void cancelPicture() {
    takingPicture = true;
  }

  @Override
  public final List<Size> getPreviewSizes() {
    return getSupportedPreviewSizes2();
  }

  @Override
  public final void closeCamera(final Runnable runnable) {
    // If the controller is already closed, the runnable still runs, but on the caller's thread.
    if (cameraHandler == null) {
      runnable.run();
      return;
    }
    cameraHandler.post(() -> closeCameraTask(runnable));
  }

  @Override
  public final void setExposureLock(final boolean locked) {
    if (cameraHandler == null) {
      return;
    }
    cameraHandler.post(() -> applyExposureLock(locked));
  }

  private void applyExposureLock(boolean locked) {
    lockExposure(locked);
  }

  private void closeCameraTask(Runnable runnable) {
    releaseCamera();
    runnable.run();
  }

  /**
   * Each step runs even if an earlier one throws. The camera is released and the thread is quit in
   * finally, so callers must not post to cameraHandler afterwards.
   */
  private void releaseCamera() {
    try {
      if (camera != null) {
        if (previewRunning) {
          camera.stopPreview();
        }
        camera.setPreviewTexture(null);
        camera.setPreviewCallback(null);
      }
    } catch (IOException | RuntimeException e) {
      listener.onFailure(CameraStage.FAILED_TO_STOP_GRACEFULLY, e);
    } finally {
      if (camera != null) {
        camera.release();
        camera = null;
      }
      cameraThread.quit();
      cameraThread = null;
      cameraHandler = null;
    }
    previewRunning = false;
  }

  private void notifyCameraStarted(Size size) {
    listener.onCameraStarted(getPreviewFrame(), size);
  }

  /**
   * Receives the JPEG bytes and reads EXIF from them. After a capture it always locks exposure and
   * white balance. In finally it restarts the preview with a null size, so no onCameraStarted is
   * sent, and it frees the capture flag.
   */
  private void onPictureTaken(byte[] bs, Camera temp) {
    try {
      ExifInterface exifReader = new ExifInterface(new ByteArrayInputStream(bs));
      onExifData(new ExifData(exifReader));
      lockExposure(true);
    } catch (IOException e) {
      listener.onFailure(CameraStage.FAILED_TO_READ_EXIF_DATA, e);
    } finally {
      startPreview(null);
      captureInProgress.set(false);
    }
  }

  /**
   * AE and AWB locks are always set together. The listener hears about success only after
   * setParameters is accepted.
   */
  private void lockExposure(boolean locked) {
    if (camera == null) {
      return;
    }
    try {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setAutoExposureLock(locked);
      parameters.setAutoWhiteBalanceLock(locked);
      camera.setParameters(parameters);
      listener.onExposureLocked(locked);
    } catch (RuntimeException e) {
      listener.onFailure(CameraStage.FAILED_TO_LOCK_EXPOSURE, e);
    }
  }

  private void deliverFrame(CameraFrameSource frame) {
    listener.onFrame(frame);
  }

  private void onExifData(ExifData exifData) {
    listener.onExifRead(exifData);
  }

  /**
   * A skipped or cancelled capture resets both flags. If takePicture throws, the preview is
   * restarted so frames keep flowing, and only a failure of that restart is escalated to onError.
   */
  private void capturePicture() {
    if (camera != null && !takingPicture) {
      try {
        listener.onTakingPicture();
        camera.takePicture(null, null, (bs, pictureCamera) -> onPictureTaken(bs, pictureCamera));
      } catch (RuntimeException e) {
        try {
          listener.onFailure(CameraStage.FAILED_TO_TAKE_PICTURE, e);
          startPreview(null);
          captureInProgress.set(false);
        } catch (RuntimeException e1) {
          listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR,
            "Failed to restart review after take picture failed", e1));
        }
      }
      return;
    }
    captureInProgress.set(false);
    takingPicture = false;
  }

  private void openCameraTask(SurfaceTexture texture) {
    // Stored before the open check, so a repeated openCamera on an open camera still updates the
    // texture used by later preview restarts.
    previewTexture = texture;
    if (camera != null) {
      return;
    }
    try {
      camera = Camera.open(cameraId);
      configureCameraParams();
      // configureCameraParams leaves previewSize null when the size chooser returns nothing, and
      // opening stops here.
      if (previewSize == null) {
        releaseCamera();
        listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "No preview size available!"));
        return;
      }
      // Reflective probe call; the resolved method is cached under a fixed key.
      try {
        Map methods = ReflectionCache.methodCache;
        Object method = methods.get(-660802462);
        if (method == null) {
          method = ((Class<?>) ReflectionCache.resolveClass(29 - ExpandableListView.getPackedPositionChild(0L),
            (char) (ImageFormat.getBitsPerPixel(0) + 55994),
            160 - (ViewConfiguration.getTapTimeout() >> 16)))
            .getMethod("do", ProbeKey.class);
          methods.put(-660802462, method);
        }
        ((Method) method).invoke(null, ProbeKey.AND2);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw sneakyThrow(cause);
        }
        throw sneakyThrow(e);
      }
      camera.setPreviewCallback(previewCallback);
      startPreview(previewSize);
    } catch (IOException | RuntimeException e) {
      releaseCamera();
      listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "Failed to open camera", e));
    }
  }

  /**
   * The camera parameter shadows the field; the null check applies to the instance passed by the
   * framework. Frame dimensions come from previewSize, set during configuration.
   */
  private void onPreviewData(CameraController.Callback callback, byte[] bs, Camera camera) {
    if (camera == null || bs == null || bs.length == 0) {
      return;
    }
    try {
      PreviewFrame frame = new PreviewFrame(previewSize.getWidth(), previewSize.getHeight(), bs);
      Map methods = ReflectionCache.methodCache;
      // Both probe calls share one cache key, so once any resolution has stored a method, the
      // resolve arguments here are not evaluated again.
      try {
        Object method = methods.get(-660802462);
        if (method == null) {
          int classId = 78 - AndroidCharacter.getMirror('0');
          char classKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 55993);
          long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
          method = ((Class<?>) ReflectionCache.resolveClass(classId, classKey,
            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 160))
            .getMethod("do", ProbeKey.class);
          methods.put(-660802462, method);
        }
        ((Method) method).invoke(null, ProbeKey.AND3);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw sneakyThrow(cause);
        }
        throw sneakyThrow(e);
      }
      try {
        Object method = methods.get(-660802462);
        if (method == null) {
          method = ((Class<?>) ReflectionCache.resolveClass(30 - Color.alpha(0),
            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 55993),
            TextUtils.indexOf("", '0') + 161))
            .getMethod("do", ProbeKey.class);
          methods.put(-660802462, method);
        }
        ((Method) method).invoke(null, ProbeKey.AND14);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw sneakyThrow(cause);
        }
        throw sneakyThrow(e);
      }
      deliverFrame(frame);
    } catch (Exception e) {
      String logMessage = "Corrupt frame? " + e.toString();
      IPLog.dispatch(new Object[]{logTag, logMessage}, -1813282620, 1813282620, (int) System.currentTimeMillis());
      e.printStackTrace();
      callback.onFrame(null);
    }
  }

  /**
   * A non-null size marks the first start after opening, which reports failures through onError
   * and sends onCameraStarted. A null size marks a restart after capture, where failures are only
   * printed.
   */
  private void startPreview(Size size) {
    if (camera == null) {
      return;
    }
    try {
      camera.setPreviewTexture(previewTexture);
      camera.setPreviewCallback(previewCallback);
      camera.startPreview();
      previewRunning = true;
    } catch (IOException | RuntimeException e) {
      e.printStackTrace();
      if (size != null) {
        listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "Failed to start preview", e));
      }
      return;
    }
    if (size != null) {
      try {
        notifyCameraStarted(size);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
  }

  // Returns the first supported range whose upper bound reaches 30 fps.
  private int[] getPreviewFpsRange() {
    // Bounds are in thousandths of a frame per second, so 30000 means 30 fps. Given [15000,15000]
    // and [15000,30000], the second is returned. Null leaves the driver's default range.
    if (camera == null) {
      return null;
    }
    try {
      for (int[] range : camera.getParameters().getSupportedPreviewFpsRange()) {
        if (range[1] >= 30000) {
          return range;
        }
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns an empty list while no camera is open, so getPreviewSizes is only meaningful after
   * openCamera has run on the camera thread.
   */
  private List<Size> getSupportedPreviewSizes2() {
    List<Size> sizes = new ArrayList<>();
    if (camera != null) {
      for (Camera.Size supportedSize : camera.getParameters().getSupportedPreviewSizes()) {
        sizes.add(new Size(supportedSize.width, supportedSize.height));
      }
    }
    return sizes;
  }

  private boolean applyMeteringArea(Camera.Parameters parameters) {
    if (parameters.getMaxNumMeteringAreas() > 0) {
      ArrayList<Camera.Area> areas = new ArrayList<>();
      // Weight 1000 is the maximum for a Camera.Area, and it is the only area set.
      areas.add(new Camera.Area(meteringArea, 1000));
      parameters.setMeteringAreas(areas);
      return true;
    }
    return false;
  }

  /**
   * Parameters are applied twice. Format and zoom are set first, then the preview size is chosen
   * from the camera's reported sizes, and size, fps range and metering are applied in a second
   * setParameters call.
   */
  private void configureCameraParams() throws IOException {
    if (camera == null) {
      return;
    }
    if (cameraInfo.canDisableShutterSound) {
      camera.enableShutterSound(false);
    }
    Camera.Parameters params = camera.getParameters();
    focalLength = params.getFocalLength();
    params.setPreviewFormat(ImageFormat.NV21);
    if (params.isZoomSupported()) {
      int zoomIndex = zoomSelector.computeIndex(CameraApi.CAMERA1, camera.getParameters().getFocalLength(), params.getZoomRatios());
      // -1 from the zoom selector means no matching ratio, and the current zoom is kept.
      if (zoomIndex != -1) {
        params.setZoom(zoomIndex);
      }
    }
    camera.setParameters(params);
    Size size = sizeSelector.chooseSize(getSupportedPreviewSizes2());
    previewSize = size;
    if (size == null) {
      return;
    }
    params.setPreviewSize(size.getWidth(), previewSize.getHeight());
    camera.setPreviewTexture(previewTexture);
    int[] fpsRange = getPreviewFpsRange();
    if (fpsRange != null) {
      params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
    }
    applyMeteringArea(params);
    camera.setParameters(params);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Exposes values about the device this controller opened. getCount returns the sensor
   * orientation, getExposure returns the focal length read at configuration, and getTimestamp
   * returns the LensFacing passed to the constructor.
   */
  public final class CameraParamsImpl implements CameraFrameInfo {
    private CameraController2 cameraController2 = CameraController2.this;
    private Integer orientation;

    public CameraParamsImpl(Integer orientation) {
      this.orientation = orientation;
    }

    @Override
    public final Integer getCount() {
      return orientation;
    }

    @Override
    public final Float getExposure() {
      // Returns null whenever the camera is closed, even though focalLength keeps its last value.
      if (cameraController2.camera == null) {
        return null;
      }
      return cameraController2.focalLength;
    }

    @Override
    public final LensFacing getTimestamp() {
      return cameraController2.startTime;
    }
  }
}
