/*
 * A listener contract for camera and rendering state: implementers are told of each setting, such
 * as zoom, exposure, focus, rotation, flash and preview size, as it changes, along with start,
 * stop, frame and capture-result events. A second group of lifecycle-named calls each take only an
 * int program, so any per-step state must live in the implementer.
 */
package com.jallelor.sdk.overlay;

import android.graphics.Rect;
import android.util.Size;

import com.jallelor.sdk.float_.Codecs;
import com.jallelor.sdk.geometry.Viewport;

import org.jetbrains.annotations.NotNull;

public interface CaptureConfig {
    void onBrightnessChanged(float value);

    void onCameraFacingChanged(int value);

    void onCameraIdChanged(int value);

    void onCaptureResult(@NotNull Codecs.FilterMode result);

    void onDisplayRotationChanged(int value);

    void onExposureChanged(float value);

    void onFaceCountChanged(int value);

    void onFlashModeChanged(int value);

    void onFocusModeChanged(int value);

    void onFocusPointChanged(float x, float y);

    void onFrameAvailable(int value, int otherValue, @NotNull Viewport viewport, boolean flag);

    /**
     * Delivers both matrices in one call so an implementer can keep the preview-to-frame and
     * frame-to-preview mappings in step; both arrays are declared non-null.
     */
    void onMatrixUpdated(@NotNull float[] previewToFrame, @NotNull float[] frameToPreview);

    void onMaxZoomChanged(int value);

    /**
     * Pairs the content Rect with the preview Size in one call, both non-null.
     */
    void onPreviewSizeChanged(@NotNull Rect contentRect, @NotNull Size previewSize);

    void onQualityChanged(int value);

    void onResolutionChanged(int value);

    void onRotationChanged(int value);

    void onScaleChanged(float value);

    void onSensorOrientationChanged(int value);

    void onStarted();

    void onStateChanged(int value);

    void onStopped();

    void onTimestampChanged(long value);

    void onTorchEnabled(boolean value);

    void onVideoProgress(int value);

    void onZoomLevel(int value);

    /**
     * The sequence shaders' lifecycle (sequence.DispatchBase): each call carries the shader's GL
     * program, on which the listener sets what that step needs.
     */
    void onStart(int program);

    void onStop(int program);

    void onPause(int program);

    void onResume(int program);

    void onCreate(int program);

    void onDestroy(int program);

    void onReset(int program);

    void onFlush(int program);

    void onClose(int program);

    void onOpen(int program);

    void onBind(int program);

    void onRefresh(int program);

    void onSync(int program);
}
