/*
 * Builds a Camera2 preview capture request from a profile. The constructor targets the given
 * surfaces, sets continuous-picture autofocus, the profile's frame-rate range, an optional zoom
 * crop, released exposure and white-balance locks, and one exposure metering region; getRequest
 * then builds the CaptureRequest. Every operation goes through the static dispatch, whose key
 * triple picks one of five cases, and the constructor passes the same triples as the matching
 * methods. Two static counters shared by all instances move forward on each call, and several
 * cases throw when a counter has the wrong parity.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.view.Surface;


import java.util.List;

class Camera2RequestBuilder {
    private final CaptureRequest.Builder requestBuilder;
    // Parity counters; an unexpected parity makes the operation throw.
    private static int stateFinally = 1;
    private static int pendingState;

    public Camera2RequestBuilder(CameraDevice camera, CameraProfile profile, List<Surface> surfaces, CameraExposureSource exposureSource, RectF afRect) throws CameraAccessException {
        // Template 1 is CameraDevice.TEMPLATE_PREVIEW. Every surface passed in becomes an output
        // target, and an empty list leaves the request with none.
        this.requestBuilder = camera.createCaptureRequest(1);
        for (Surface surface : surfaces) {
            this.requestBuilder.addTarget(surface);
        }
        // AF mode 4 is CONTROL_AF_MODE_CONTINUOUS_PICTURE.
        this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
        this.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, (Range) CameraProfile.dispatch(new Object[]{profile}, -589466027, 589466027, System.identityHashCode(profile)));
        // The profile's Float goes to the exposure source together with the API kind. Only a
        // result above 1.0 sets a crop, so 1.0 or less leaves SCALER_CROP_REGION at the template's
        // value.
        double zoomFactor = exposureSource.computeWeight(CameraApi.CAMERA2, (Float) CameraProfile.dispatch(new Object[]{profile}, -1070801953, 1070801954, System.identityHashCode(profile)));
        if (zoomFactor > 1.0d) {
            Rect rectangle = (Rect) CameraProfile.dispatch(new Object[]{profile}, -58513106, 58513110, System.identityHashCode(profile));
            // The converter receives the profile's Rect and the factor, and the Rect it returns
            // becomes the crop region.
            Rect cropRegion = (Rect) CameraValueConverter.dispatch(new Object[]{rectangle, Double.valueOf(zoomFactor)}, -1809884790, 1809884793, (int) System.currentTimeMillis());
            this.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }
        // Uses the same keys as setExposureAndWhiteBalanceLock with false, so both locks start
        // released.
        dispatch(new Object[]{this, false}, 344256321, -344256319, System.identityHashCode(this));
        Rect sensorRect = (Rect) CameraProfile.dispatch(new Object[]{profile}, -58513106, 58513110, System.identityHashCode(profile));
        // afRect holds fractions of the sensor size. The rectangle made from it is applied next,
        // with the same keys as applyMeteringRectangle, as the only auto-exposure region.
        MeteringRectangle aeRegion = (MeteringRectangle) dispatch(new Object[]{afRect, sensorRect}, -1319033902, 1319033903, (int) System.currentTimeMillis());
        dispatch(new Object[]{this, aeRegion}, -2003040963, 2003040963, System.identityHashCode(this));
    }

    /**
     * A null surface is ignored; otherwise the surface stops being a target of requests built from
     * now on.
     */
    public final void removeTarget(Surface surface) {
        dispatch(new Object[]{this, surface}, 1832867847, -1832867844, System.identityHashCode(this));
    }

    public final CaptureRequest getRequest() {
        // Each call builds a new CaptureRequest from the builder's current settings, so a later
        // lock change or removed target shows up only in requests built afterwards.
        return (CaptureRequest) dispatch(new Object[]{this}, -1088334337, 1088334341, System.identityHashCode(this));
    }

    public final void setExposureAndWhiteBalanceLock(boolean lock) {
        dispatch(new Object[]{this, Boolean.valueOf(lock)}, 344256321, -344256319, System.identityHashCode(this));
    }

    private static Object lockExposureAndWhiteBalance(Object[] args) {
        Camera2RequestBuilder builder = (Camera2RequestBuilder) args[0];
        boolean lock = ((Boolean) args[1]).booleanValue();
        int i = pendingState;
        // ((i | 6) << 1) - (i ^ 6) - 1 is i + 5. From pendingState 0, stateFinally becomes 5, the
        // later sum 5 + 77 = 82 is even, and the call returns. An even stateFinally here would
        // make that sum odd and throw.
        stateFinally = (((i | 6) << 1) - (i ^ 6) - 1) % 128;
        // One flag always locks or releases exposure and white balance together.
        builder.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(lock));
        builder.requestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, Boolean.valueOf(lock));
        int i2 = stateFinally;
        int i3 = (i2 & 77) + (i2 | 77);
        pendingState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    private void applyMeteringRectangle(MeteringRectangle aeRegion) {
        dispatch(new Object[]{this, aeRegion}, -2003040963, 2003040963, System.identityHashCode(this));
    }

    private static MeteringRectangle createMeteringRectangle(RectF afRect, Rect sensorRect) {
        return (MeteringRectangle) dispatch(new Object[]{afRect, sensorRect}, -1319033902, 1319033903, (int) System.currentTimeMillis());
    }

    private static Object buildRequest(Object[] args) {
        Camera2RequestBuilder builder = (Camera2RequestBuilder) args[0];
        // Two values derived from the identity hash; the first never exceeds the second.
        int identityHashCode = System.identityHashCode(builder);
        int i = ~identityHashCode & 0xdff25deb | identityHashCode & 0x200da214;
        int i1 = 0xdff25deb & identityHashCode;
        int i2 = i & i1 | i ^ i1;
        int i3 = (i2 | ~i2) & ~i2;
        int i4 = 0x401208a0 ^ i3;
        int i5 = i3 & 0x401208a0;
        int i6 = -(-((i5 & i4 | i4 ^ i5) * -756));
        int i7 = 0xfd88850f & i6;
        int i8 = ((0xfd88850f ^ i6 | i7) << 1) - ((i6 | 0xfd88850f) & ~i7);
        int i9 = ~identityHashCode;
        int i10 = ~i9 & 0xdff25deb | 0x200da214 & i9;
        int i11 = i9 & 0xdff25deb;
        int i12 = (i11 & i10 | i10 ^ i11) * 756;
        int i13 = i8 | i12;
        int i14 = i13 << 1;
        int i15 = -(~(i12 & i8) & i13);
        int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
        int identityHashCode1 = System.identityHashCode(builder);
        int i17 = 0xef8fff8f & identityHashCode1;
        int i18 = (0xef8fff8f | identityHashCode1) & ~i17;
        int i19 = ~identityHashCode1;
        int i20 = i18 & i17 | i18 ^ i17;
        int i21 = (i20 | ~i20) & ~i20;
        int i22 = ~i21 & 0x408fe86 | 0xfbf70179 & i21;
        int i23 = i21 & 0x408fe86;
        int i24 = (i23 & i22 | i22 ^ i23) * 501;
        int i25 = (0x80a0048 & i24) + (i24 | 0x80a0048);
        int i26 = 0xed53f6af & i25 | ~i25 & 0x12ac0950;
        int i27 = (i25 & 0x12ac0950) << 1;
        int i28 = (i26 & i27) + (i26 | i27);
        int i29 = 0x640bfe87 & i19;
        int i30 = (i19 | 0x640bfe87) & ~i29;
        int i31 = i30 & i29 | i30 ^ i29;
        int i32 = -(-(~(i31 & 0x8f8cff8e | i31 ^ 0x8f8cff8e) * 501));
        int i33 = i28 ^ i32;
        int i34 = (i32 & i28 | i33) << 1;
        int i35 = -i33;
        // The request is built before the comparison, so if the comparison fails, the
        // ArithmeticException from the division by zero comes after build has already run.
        CaptureRequest request = builder.requestBuilder.build();
        if (i16 > (i34 ^ i35) + ((i34 & i35) << 1)) {
            int i36 = 62 / 0;
        }
        int i36 = pendingState;
        // Sets stateFinally to pendingState + 33 and throws when that sum is even, so pendingState
        // must be odd here for the request to be returned.
        int i37 = ((i36 | 33) << 1) - (i36 ^ 33);
        stateFinally = i37 % 128;
        if (i37 % 2 == 0) {
            throw null;
        }
        return request;
    }

    private static Object removeSurfaceTarget(Object[] args) {
        Camera2RequestBuilder builder = (Camera2RequestBuilder) args[0];
        Surface surface = (Surface) args[1];
        int i = stateFinally;
        pendingState = (((i | 123) << 1) - (i ^ 123)) % 128;
        // A null surface skips removal and only moves the counters.
        if (surface != null) {
            int i2 = ((i | 31) << 1) - (i ^ 31);
            pendingState = i2 % 128;
            // When stateFinally + 31 is odd, meaning stateFinally is even, the target is removed
            // and then a NullPointerException is thrown, so the builder is changed even though the
            // call fails.
            if (i2 % 2 != 0) {
                builder.requestBuilder.removeTarget(surface);
                throw null;
            }
            builder.requestBuilder.removeTarget(surface);
            int i3 = stateFinally;
            pendingState = ((i3 & 117) + (i3 | 117)) % 128;
        }
        int i4 = pendingState;
        stateFinally = ((i4 & 3) + (i4 | 3)) % 128;
        return null;
    }

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // The three keys together select which operation runs.
        int i4 = ~i2;
        int i5 = ~i3;
        // Each caller uses one fixed pair of first and second keys per operation and passes its
        // identity hash or the current time as the third key.
        int selector = (~(i | i2) | ~(i3 | i4)) * 49
                + ((~(~i | i5) | i4 | ~(i | i3)) * -49 + ((~(i4 | i5) | ~(i4 | i)) * 98 + (i2 * -97 + i * 50)));
        switch (selector) {
            case 1:
                return computeMeteringRectangle(args);
            case 2:
                return lockExposureAndWhiteBalance(args);
            case 3:
                return removeSurfaceTarget(args);
            case 4:
                return buildRequest(args);
            default:
                // Both parity branches do the same thing: they set CONTROL_AE_REGIONS to a
                // one-element array holding the given rectangle. The parity only decides which
                // branch runs after stateFinally is set to pendingState + 91.
                Camera2RequestBuilder builder = (Camera2RequestBuilder) args[0];
                MeteringRectangle aeRegion = (MeteringRectangle) args[1];
                int i6 = pendingState;
                int i7 = (i6 & 91) + (i6 | 91);
                stateFinally = i7 % 128;
                if (i7 % 2 == 0) {
                    builder.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{aeRegion});
                    return null;
                }
                builder.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{aeRegion});
                return null;
        }
    }

    private static Object computeMeteringRectangle(Object[] args) {
        RectF afRect = (RectF) args[0];
        Rect sensorRect = (Rect) args[1];
        // Left and top are scaled by the sensor size and clamped at 0; width and height are scaled
        // and capped at the sensor size. For example, a 4000x3000 sensor and afRect (0.25, 0.25,
        // 0.75, 0.75) give x 1000, y 750, width 2000 and height 1500, at maximum weight.
        int max = Math.max(0, (int) (((float) sensorRect.width()) * afRect.left));
        int max2 = Math.max(0, (int) (((float) sensorRect.height()) * afRect.top));
        int min = Math.min(sensorRect.width(), (int) (((float) sensorRect.width()) * afRect.width()));
        MeteringRectangle aeRegion = new MeteringRectangle(max, max2, min, Math.min(sensorRect.height(), (int) (((float) sensorRect.height()) * afRect.height())), MeteringRectangle.METERING_WEIGHT_MAX);
        int i = stateFinally;
        // Adds 47 to stateFinally and throws when the sum is odd, which happens when stateFinally
        // is even.
        int i2 = (i ^ 47) + ((i & 47) << 1);
        pendingState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return aeRegion;
    }
}
