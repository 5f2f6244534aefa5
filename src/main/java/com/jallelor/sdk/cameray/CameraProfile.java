/*
 * Reads one camera's characteristics once, in the constructor, into fields that the getters then
 * return: id, lens facing, zoom, sensor orientation, active array rectangle, the SurfaceTexture
 * output sizes, a preview size picked from those sizes by the supplied chooser, and an FPS range.
 * The static dispatch sends a single Object[] call to any of these getters, chosen by key sum. Any
 * failure in the constructor, checked or not, leaves it as the original throwable.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class CameraProfile implements CameraFrameInfo {
    private final Rect activeArraySize;
    private final String cameraId;
    private final LensFacing clock;
    /**
     * Holds a fresh Size copy of each SurfaceTexture output size, in the order the stream map
     * lists them; the chooser is handed this same list object.
     */
    protected final List<Size> outputSizes;
    private final Size previewSize;
    private final Range<Integer> fpsRange;
    private final Float zoom;
    private Integer sensorOrientation;

    public CameraProfile(String cameraId, LensFacing baseClock, CameraCharacteristics cameraCharacteristics, Float zoom, SizeChooser cascade) {
        try {
            this.cameraId = cameraId;
            this.clock = baseClock;
            this.zoom = zoom;
            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer logicOrthogonal = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Orientation is checked before the stream map, so a camera missing both reports the
            // rotation error. The active array size gets no such check and may stay null.
            if (logicOrthogonal == null) {
                throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "Camera rotation unavailable");
            }
            this.sensorOrientation = logicOrthogonal;
            this.activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (streamConfigurationMap == null) {
                throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "StreamConfiguration unavailable");
            }
            List<Size> arrayList = new ArrayList<>();
            for (Size size : streamConfigurationMap.getOutputSizes(SurfaceTexture.class)) {
                arrayList.add(new Size(size.getWidth(), size.getHeight()));
            }
            this.outputSizes = arrayList;
            CameraApi cameraApi = CameraApi.CAMERA1;
            // The chooser runs only after the list is fully built, so it sees every output size.
            this.previewSize = cascade.chooseSize(this.outputSizes);
            this.fpsRange = (Range<Integer>) FpsRangeSelector.dispatch(new Object[]{cameraCharacteristics}, -1709752346, 1709752348,
                    (int) System.currentTimeMillis());
        } catch (Throwable thrown) {
            // Rethrows the caught throwable itself, including the CameraException2 raised above,
            // with no wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shared entry point: the member is chosen by the sum of the two keys, the third argument is ignored.
     */
    public static Object dispatch(Object[] args, int keyLow, int keyHigh, int noise) {
        CameraProfile profile = (CameraProfile) args[0];
        // For example, keys 3 and 4 sum to 7 and return getCameraId. Any sum outside 1 to 7 falls
        // through to getFpsRange, and the int sum wraps on overflow.
        switch (keyLow + keyHigh) {
            case 1:
                return profile.getExposure();
            case 2:
                return profile.getOutputSize();
            case 3:
                return profile.getTimestamp();
            case 4:
                return profile.getActiveArraySize();
            case 5:
                return profile.getCount();
            case 6:
                return profile.getPreviewSize();
            case 7:
                return profile.getCameraId();
            default:
                return profile.getFpsRange();
        }
    }

    public final Size getPreviewSize() {
        // Builds a new Size on each call instead of returning the stored instance.
        return new Size(this.previewSize.getWidth(), this.previewSize.getHeight());
    }

    public final Size getOutputSize() {
        return new Size(this.previewSize.getWidth(), this.previewSize.getHeight());
    }

    public final Range<Integer> getFpsRange() {
        return this.fpsRange;
    }

    public final Rect getActiveArraySize() {
        return this.activeArraySize;
    }

    @Override
    public final Float getExposure() {
        // Returns the zoom value that was passed to the constructor.
        return this.zoom;
    }

    @Override
    public final Integer getCount() {
        // Returns the SENSOR_ORIENTATION value read in the constructor, which is never null.
        return this.sensorOrientation;
    }

    @Override
    public final LensFacing getTimestamp() {
        // Returns the LensFacing passed in as baseClock.
        return this.clock;
    }

    public final String getCameraId() {
        return this.cameraId;
    }

    /**
     * Casting to the generic T lets a checked throwable escape without a throws clause. It never
     * actually returns; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
