/*
 * Turns each camera preview frame and its optional detected face into a CameraSession that carries
 * an AnalysisStatus and ImageStats. The signal work itself is done by a SignalAnalyzer. Every
 * public method and private helper goes through the static dispatch, which picks a case from its
 * integer arguments and unpacks args itself. On the plain frame path, the face region is cropped
 * and its color histogram is fed to the analyzer, together with a value read from the face, before
 * a status is chosen. When cameraApi is CAMERA1, frames also pass through an active/pending gate
 * that is reset by applyEnabled, and the gate fires the callback's onStart and onStop. State
 * shared across frames lives in the instance fields and the static counters.
 */
package com.jallelor.sdk.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;


import com.jallelor.sdk.session.AnalysisStatus;
import com.jallelor.sdk.session.CameraSession;
import com.jallelor.sdk.cameray.CameraApi;
import com.jallelor.sdk.cameray.CameraExposureSource;
import com.jallelor.sdk.cameray.ExifData;
import com.jallelor.sdk.face.model.FaceFeature;

/**
 * FaceProcessor processes preview frames and outputs stats while managing
 * no-face timeout.
 */
public class FaceProcessor implements FlowSource {
    // Counters updated along every path; their parity selects the guard branches.
    private static int checkState = 0;
    private static int checkCounter = 1;
    /**
     * Owns all signal state (window, timeout, average, current histogram, gain); this class only
     * feeds it and reads its verdicts.
     */
    private final SignalAnalyzer analyzer;
    /**
     * Fixed for the lifetime of the instance. It decides whether frames take the gated path, and
     * whether emitted stats are marked enabled.
     */
    private final CameraApi cameraApi;
    /**
     * Receives onStart and onStop from the gated frame case only; the plain frame path never calls
     * it.
     */
    private final FlowSource.Callback callback;
    /**
     * Written only by the enable case, and only when cameraApi is CAMERA1. It selects between the
     * two branches of the gated frame case.
     */
    private boolean active = false;
    /**
     * Set when an elapsed window stops an active flow. While it is true, a later inactive frame
     * starts the flow even with no face; it is cleared as soon as that start happens.
     */
    private boolean pending = false;
    /**
     * Base for the elapsed time in the gated frame case. It is reset on every enable change,
     * whether enabling or disabling. Before the first change it is 0, so the elapsed time equals
     * the current epoch millis.
     */
    private long lastTimestamp = 0L;
    /**
     * Most recent face crop. It is replaced on each frame with a face and set to null on each
     * frame without one.
     */
    private Bitmap bitmap;

    /**
     * Builds the analyzer from context, animation and exposureSource. The constructor does no
     * other work; the first frame or enable call drives everything else.
     */
    public FaceProcessor(Context context, CameraApi cameraApi, FaceAnimation animation, FlowSource.Callback callback, CameraExposureSource exposureSource) {
        this.analyzer = new SignalAnalyzer(context, animation, exposureSource);
        this.cameraApi = cameraApi;
        this.callback = callback;
    }

    @Override
    public final void applyEnabled(boolean enabled) {
        dispatch(new Object[]{this, enabled}, -1755790825, 1755790832, System.identityHashCode(this));
    }

    @Override
    public final void setErrorListener(ExifData bitmapDecoder) {
        dispatch(new Object[]{this, bitmapDecoder}, -2112567394, 2112567402, System.identityHashCode(this));
    }

    /**
     * args[0] is always the FaceProcessor, and later slots depend on the case: a boxed number for
     * the window, timeout and gain cases, a boolean for enable, an ExifData for input, and bitmap
     * plus face for the frame cases. Primitive results come back boxed and void cases return null.
     * Any selector that matches no numbered case falls to default, which reads args[1] and
     * args[2], so such a call needs three elements.
     */
    public static Object dispatch(Object[] args, int code, int offset, int identity) {
        int mixed = ~identity | code;
        switch ((~(~code | ~offset) | ~mixed) * 495 + (mixed * 495 + (~(code | offset) * -495 + (offset * -494 + code * -494)))) {
            case 1: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                int i = checkState + 109;
                checkCounter = i % 128;
                if (i % 2 == 0) {
                    // Clears the analyzer's window. The enable case reaches this through the same
                    // call that release makes, so the window restarts each time analysis is
                    // enabled.
                    faceProcessor.analyzer.resetWindow();
                    int i1 = 72 / 0;
                } else {
                    faceProcessor.analyzer.resetWindow();
                }
                return null;
            }
            case 2: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                // Reading through Number accepts any boxed numeric type, including the Long that
                // isWithinWindow builds.
                long longValue = ((Number) args[1]).longValue();
                int i = checkState;
                int i1 = (i ^ 0x11) + ((i & 0x11) << 1);
                checkCounter = i1 % 128;
                int i2 = i1 % 2;
                SignalAnalyzer signalAnalyzer = faceProcessor.analyzer;
                if (i2 == 0) {
                    signalAnalyzer.isWithinWindow(longValue);
                    throw null;
                }
                // Returns the analyzer's window test for the elapsed milliseconds, boxed, so
                // callers cast it to Boolean.
                return signalAnalyzer.isWithinWindow(longValue);
            }
            case 3: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                Bitmap bitmap = (Bitmap) args[1];
                FaceFeature faceFeature = (FaceFeature) args[2];
                int i = checkState;
                int i1 = i ^ 0x27;
                int i2 = (i & 0x27 | i1) << 1;
                int i3 = -i1;
                checkCounter = ((i2 & i3) + (i2 | i3)) % 128;
                // Elapsed time is measured once, before branching, so both the window check and
                // the timeout check see the same value.
                long currentTimeMillis = System.currentTimeMillis() - faceProcessor.lastTimestamp;
                if (faceProcessor.active) {
                    int i4 = checkState;
                    int i5 = i4 & 0xd;
                    int i6 = -(-(i4 ^ 0xd | i5));
                    int i7 = (i5 & i6) + (i6 | i5);
                    checkCounter = i7 % 128;
                    if (i7 % 2 == 0) {
                        CameraSession cameraSession = (CameraSession) dispatch(new Object[]{faceProcessor, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(faceProcessor));
                        throw null;
                    }
                    // The same call processFrame makes. The full frame is analysed and its stats
                    // emitted before any stop decision, so the caller still gets this frame's
                    // session.
                    CameraSession cameraSession = (CameraSession) dispatch(new Object[]{faceProcessor, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(faceProcessor));
                    // While active, a lost face or an elapsed window stops the flow.
                    if (faceFeature == null) {
                        faceProcessor.callback.onStop();
                        int i8 = checkState;
                        checkCounter = (-2 - ~((i8 & 0x5e) + (i8 | 0x5e))) % 128;
                    } else if (((Boolean) dispatch(new Object[]{faceProcessor, Long.valueOf(currentTimeMillis)}, -1633088362, 1633088364, System.identityHashCode(faceProcessor))).booleanValue()) {
                        int i8 = checkCounter + 48;
                        checkState = (~i8 + (i8 << 1)) % 128;
                        // Marking pending before onStop lets the next inactive frame restart the
                        // flow even if no face is visible then.
                        faceProcessor.pending = true;
                        faceProcessor.callback.onStop();
                        int i9 = checkCounter;
                        int i10 = i9 ^ 0x6f;
                        int i11 = -(-((i9 & 0x6f) << 1));
                        checkState = ((i10 ^ i11) + ((i11 & i10) << 1)) % 128;
                    }
                    int i8 = checkCounter;
                    int i9 = i8 & 0x5f;
                    int i10 = i8 | 0x5f;
                    int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                    checkState = i11 % 128;
                    if (i11 % 2 != 0) {
                        throw null;
                    }
                    // The session is returned even when onStop was just fired, so the final
                    // frame's stats still reach the caller.
                    return cameraSession;
                }
                // Not active: start unless the face is missing and the flow is neither pending nor timed out.
                boolean resume = true;
                if (faceFeature == null) {
                    int i4 = checkState;
                    int i5 = (i4 ^ 0x47) + ((i4 & 0x47) << 1);
                    checkCounter = i5 % 128;
                    boolean wasPending;
                    if (i5 % 2 == 0) {
                        wasPending = faceProcessor.pending;
                        int i6 = 86 / 0;
                    } else {
                        wasPending = faceProcessor.pending;
                    }
                    // Short-circuit: the timeout is consulted only when not pending. Example: face
                    // null, pending false and isTimedOut false gives resume false, so no callback
                    // fires and the case returns null.
                    resume = wasPending || ((Boolean) dispatch(new Object[]{faceProcessor, Long.valueOf(currentTimeMillis)}, 784466843, -784466837, System.identityHashCode(faceProcessor))).booleanValue();
                }
                if (resume) {
                    // Clearing pending here means one elapsed window yields one restart; the next
                    // faceless start again needs a timeout.
                    faceProcessor.pending = false;
                    // onStart only fires the callback. The active flag changes solely through the
                    // enable case, so later frames stay on this inactive branch until enable is
                    // called.
                    faceProcessor.callback.onStart();
                    int i4 = checkState;
                    int i5 = i4 & 0x63;
                    checkCounter = (i5 + (i4 ^ 0x63 | i5)) % 128;
                }
                int i4 = checkState;
                int i5 = i4 & 0x77;
                int i6 = (i4 ^ 0x77 | i5) << 1;
                int i7 = -((i4 | 0x77) & ~i5);
                int i8 = (i6 & i7) + (i7 | i6);
                checkCounter = i8 % 128;
                if (i8 % 2 == 0) {
                    throw null;
                }
                // The inactive branch produces no session, so on CAMERA1 a caller of analyze can
                // receive null even for a frame with a face.
                return null;
            }
            case 4: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                int i = checkCounter + 45;
                checkState = i % 128;
                int i1 = i % 2;
                SignalAnalyzer signalAnalyzer = faceProcessor.analyzer;
                if (i1 != 0) {
                    // The label comes from SignalAnalyzer's own dispatch. This processor adds
                    // nothing to it beyond the String cast.
                    String label = (String) SignalAnalyzer.dispatch(new Object[]{signalAnalyzer}, 975485971, -975485962, System.identityHashCode(signalAnalyzer));
                    throw null;
                }
                return (String) SignalAnalyzer.dispatch(new Object[]{signalAnalyzer}, 975485971, -975485962, System.identityHashCode(signalAnalyzer));
            }
            case 5: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                int i = checkCounter;
                int i1 = (i & 0x5e) + (i | 0x5e) - 1;
                checkState = i1 % 128;
                int i2 = i1 % 2;
                SignalAnalyzer signalAnalyzer = faceProcessor.analyzer;
                double score;
                if (i2 != 0) {
                    // The score is passed through from the analyzer unchanged and returned boxed
                    // as a Double.
                    score = signalAnalyzer.getScore();
                    int i3 = 85 / 0;
                } else {
                    score = signalAnalyzer.getScore();
                }
                int i3 = checkState;
                int i4 = i3 ^ 9;
                int i5 = -(-((i3 & 9) << 1));
                int i6 = (i4 & i5) + (i5 | i4);
                checkCounter = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                return score;
            }
            case 6: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                long longValue = ((Number) args[1]).longValue();
                int i4 = checkState;
                checkCounter = ((i4 & 0x6a) + (i4 | 0x6a) + -1) % 128;
                // Same elapsed-millis contract as the window check. The result is only used when a
                // face is missing and the flow is not pending.
                boolean timedOut = faceProcessor.analyzer.isTimedOut(longValue);
                int i5 = checkCounter;
                int i6 = i5 & 0x57;
                checkState = (((i5 | 0x57) & ~i6) - (~-(-(i6 << 1))) - 1) % 128;
                return timedOut;
            }
            case 7: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                // args[1] must be a Boolean here; any other box fails the cast.
                boolean booleanValue = ((Boolean) args[1]).booleanValue();
                int i = checkState;
                int i1 = i & 0xf;
                int i2 = i ^ 0xf | i1;
                checkCounter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
                // The same call isReady makes: outside CAMERA1 the enable request is ignored
                // completely, and neither active nor lastTimestamp changes.
                if (((Boolean) dispatch(new Object[]{faceProcessor}, -1631776158, 1631776168, System.identityHashCode(faceProcessor))).booleanValue()) {
                    checkState = (checkCounter + 21) % 128;
                    faceProcessor.active = booleanValue;
                    // The timestamp is reset on both enable and disable, so window and timeout
                    // both count from the latest change.
                    faceProcessor.lastTimestamp = System.currentTimeMillis();
                    if (booleanValue) {
                        int i3 = checkCounter + 27;
                        checkState = i3 % 128;
                        if (i3 % 2 != 0) {
                            dispatch(new Object[]{faceProcessor}, -1571007101, 1571007102, System.identityHashCode(faceProcessor));
                            throw null;
                        }
                        // The same call release makes: the analyzer window is reset only when
                        // enabling, not when disabling.
                        dispatch(new Object[]{faceProcessor}, -1571007101, 1571007102, System.identityHashCode(faceProcessor));
                        int i4 = checkState;
                        int i5 = (i4 ^ 0x5f | i4 & 0x5f) << 1;
                        int i6 = -(~i4 & 0x5f | i4 & ~0x5f);
                        checkCounter = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
                    }
                }
                int i3 = checkCounter;
                int i4 = ((i3 | 6) << 1) - (i3 ^ 6) - 1;
                checkState = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return null;
            }
            case 8: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                ExifData bitmapDecoder = (ExifData) args[1];
                int i = checkState;
                int i1 = (i ^ 0x43) + ((i & 0x43) << 1);
                checkCounter = i1 % 128;
                if (i1 % 2 == 0) {
                    // Hands the ExifData straight to the analyzer. Nothing here keeps a reference
                    // to it.
                    faceProcessor.analyzer.loadInput(bitmapDecoder);
                    throw null;
                }
                faceProcessor.analyzer.loadInput(bitmapDecoder);
                return null;
            }
            case 9: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                Bitmap bitmap = (Bitmap) args[1];
                FaceFeature faceFeature = (FaceFeature) args[2];
                checkState = (checkCounter + 87) % 128;
                // The same call isReady makes. If cameraApi is not CAMERA1, the frame takes the
                // plain path and always yields a session.
                if (!((Boolean) dispatch(new Object[]{faceProcessor}, -1631776158, 1631776168, System.identityHashCode(faceProcessor))).booleanValue()) {
                    CameraSession cameraSession = (CameraSession) dispatch(new Object[]{faceProcessor, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(faceProcessor));
                    int i = checkState;
                    int i1 = i & 0x71;
                    checkCounter = (((i ^ 0x71 | i1) << 1) - ((i | 0x71) & ~i1)) % 128;
                    return cameraSession;
                }
                int i = checkState;
                checkCounter = ((i ^ 9) + ((i & 9) << 1)) % 128;
                // The same call processTrackedFrame makes, so on CAMERA1 the result follows the
                // active/pending gate and may be null.
                CameraSession cameraSession = (CameraSession) dispatch(new Object[]{faceProcessor, bitmap, faceFeature}, 498696371, -498696368, System.identityHashCode(faceProcessor));
                int i1 = checkCounter;
                int i2 = i1 & 0x6b;
                int i3 = -(-(i1 ^ 0x6b | i2));
                int i4 = (i2 & i3) + (i3 | i2);
                checkState = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return cameraSession;
            }
            case 10: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                int i = checkCounter;
                int i1 = i & 0x21;
                checkState = (((i ^ 0x21 | i1) << 1) - (~-((i | 0x21) & ~i1)) - 1) % 128;
                // The only check behind isReady, so "ready" here means exactly that the camera API
                // is CAMERA1.
                if (faceProcessor.cameraApi == CameraApi.CAMERA1) {
                    int i2 = checkCounter;
                    int next = ((i2 ^ 0x38) + ((i2 & 0x38) << 1) + 1) % 128;
                    checkState = next;
                    int i3 = (next ^ 0x75) + ((next & 0x75) << 1);
                    checkCounter = i3 % 128;
                    if (i3 % 2 == 0) {
                        throw null;
                    }
                    return Boolean.TRUE;
                }
                int i2 = checkState;
                int i3 = i2 ^ 0x19;
                int i4 = -(-((i2 & 0x19) << 1));
                checkCounter = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
                return Boolean.FALSE;
            }
            case 11: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                int i = checkState;
                int i1 = ((i | 0x69) << 1) - (i ^ 0x69);
                checkCounter = i1 % 128;
                int i2 = i1 % 2;
                // Returns the last crop as stored, which is null before any face was seen and
                // after any faceless frame.
                Bitmap bitmap = faceProcessor.bitmap;
                if (i2 == 0) {
                    throw null;
                }
                return bitmap;
            }
            case 12: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                float floatValue = ((Number) args[1]).floatValue();
                int i = checkCounter;
                checkState = ((i & 0x31) + (i | 0x31)) % 128;
                // The value is forwarded as a float to the analyzer's gain, unscaled; no range is
                // checked here.
                faceProcessor.analyzer.setGain(floatValue);
                int i1 = checkCounter + 41;
                checkState = i1 % 128;
                if (i1 % 2 != 0) {
                    throw null;
                }
                return null;
            }
            default: {
                FaceProcessor faceProcessor = (FaceProcessor) args[0];
                Bitmap bitmap = (Bitmap) args[1];
                FaceFeature faceFeature = (FaceFeature) args[2];
                int i = checkCounter;
                checkState = (i + 111) % 128;
                // With no face, the average, the current histogram and the stored crop are all
                // cleared, so stale face data never carries into the next stats.
                if (faceFeature == null) {
                    int i1 = i & 0x3b;
                    checkState = (((i | 0x3b) & ~i1) + (i1 << 1)) % 128;
                    faceProcessor.analyzer.updateAverage(null);
                    faceProcessor.analyzer.setCurrentFrame(null);
                    faceProcessor.bitmap = null;
                    int i2 = checkState;
                    int i3 = i2 & 0x49;
                    int i4 = i2 ^ 0x49 | i3;
                    checkCounter = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
                } else {
                    // Crop the face region, inset by part of its width and height.
                    Object[] cropArgs = new Object[5];
                    cropArgs[0] = bitmap;
                    RectF bounds = (RectF) FaceFeature.dispatch(new Object[]{faceFeature}, 1583073776, -1583073776, System.identityHashCode(faceFeature));
                    float right = bounds.right;
                    float left = bounds.left;
                    // The inset is 30% of the box width per side, and insetY below is 20% of the
                    // height per side. Example: a box 100 wide and 200 tall at left 50 gives
                    // insetX 30 and insetY 40. Casting to int truncates, so a box under 4 pixels
                    // wide gets an inset of 0.
                    int insetX = (int) ((right - left) * 0.6 / 2.0);
                    float bottom = bounds.bottom;
                    float top = bounds.top;
                    int insetY = (int) ((bottom - top) * 0.4 / 2.0);
                    int i3 = (int) left;
                    int i4 = ~insetY;
                    int i5 = i3 & insetX;
                    int i6 = -(-(i3 ^ insetX | i5));
                    // Evaluates to left plus insetX, since xor plus twice the and is addition. In
                    // the example, cropX is 80.
                    int cropX = (i5 ^ i6) + ((i6 & i5) << 1);
                    int i8 = (int) top;
                    int identityHashCode = System.identityHashCode(faceProcessor);
                    int i9 = insetY * -574;
                    int i10 = -(-(i8 * -574));
                    int i11 = (i9 ^ i10 | i9 & i10) << 1;
                    int i12 = -(~i10 & i9 | ~i9 & i10);
                    int i13 = (i11 & i12) + (i12 | i11);
                    int i14 = ~identityHashCode;
                    int i15 = i4 & i14;
                    int i16 = (i4 | i14) & ~i15;
                    int i17 = ~(i16 & i15 | i16 ^ i15);
                    int i18 = ~i8;
                    int i19 = ~identityHashCode;
                    int i20 = i18 & i19 | ~i18 & identityHashCode;
                    int i21 = i18 & identityHashCode;
                    int i22 = i20 ^ i21 | i20 & i21;
                    int i23 = ~i22 & (i22 | ~i22);
                    int i24 = -(-((i23 & i17 | i17 ^ i23) * 1150));
                    int i25 = (i13 ^ i24) - ~((i24 & i13) << 1) - 1;
                    int i26 = ~i8 & (i18 | i8);
                    int i27 = i26 & i19 | ~i26 & identityHashCode;
                    int i28 = i26 & identityHashCode;
                    int i29 = ~(i28 & i27 | i27 ^ i28);
                    int i30 = i14 ^ i8 | i8 & i14;
                    int i31 = (i30 | ~i30) & ~i30;
                    int i32 = -~((i29 & i31 | (~i31 & i29 | ~i29 & i31)) * -575);
                    int i33 = -2 - ~((i25 & i32) + (i32 | i25));
                    int i34 = ~insetY;
                    int i35 = i34 & identityHashCode | i34 ^ identityHashCode;
                    int i36 = (i35 | ~i35) & ~i35;
                    int i37 = i14 & insetY;
                    int i38 = (i14 | insetY) & ~i37 | i37;
                    int i39 = (i38 | ~i38) & ~i38;
                    int i40 = i36 & i39;
                    int i41 = -(-(((i39 | i36) & ~i40 | i40) * 575));
                    int i42 = i33 ^ i41;
                    int i43 = (i41 & i33) << 1;
                    int i44 = (int) (bounds.right - bounds.left);
                    int i45 = -(insetX * 2);
                    int i46 = (int) (bounds.bottom - bounds.top);
                    int i47 = -(insetY * 2);
                    cropArgs[1] = cropX;
                    // The vertical origin is computed from top and insetY mixed with this
                    // processor's identity hash.
                    cropArgs[2] = ((i42 | i43) << 1) - (i43 ^ i42);
                    // Width minus both horizontal insets. In the example this is 100 − 60 = 40.
                    cropArgs[3] = (~i45 & i44 | ~i44 & i45) - ~-(-((i44 & i45) << 1)) - 1;
                    // Height minus both vertical insets. In the example this is 200 − 80 = 120.
                    cropArgs[4] = (i46 ^ i47) + ((i46 & i47) << 1);
                    // BitmapUtils.dispatch receives the source bitmap and the four crop values,
                    // with cropX as its last argument. The result is both stored for getFaceBitmap
                    // and histogrammed.
                    Bitmap faceBitmap = faceProcessor.bitmap = (Bitmap) BitmapUtils.dispatch(cropArgs, -807064297, 807064297, cropX);
                    ColorHistogram colorHistogram = new ColorHistogram(faceBitmap);
                    // The face's own double value is fed into the running average before the new
                    // histogram is set, matching the order used when clearing.
                    faceProcessor.analyzer.updateAverage(((Double) FaceFeature.dispatch(new Object[]{faceFeature}, 2019515742, -2019515741, System.identityHashCode(faceFeature))).doubleValue());
                    faceProcessor.analyzer.setCurrentFrame(colorHistogram);
                    checkState = (checkCounter + 29) % 128;
                }
                // Updating with isReady() tells the analyzer whether this frame came through the
                // CAMERA1 path.
                ImageStats imageStats = faceProcessor.analyzer.update(((Boolean) dispatch(new Object[]{faceProcessor}, -1631776158, 1631776168, System.identityHashCode(faceProcessor))).booleanValue());
                // Stats are marked before the status is chosen, so the session below carries the
                // flagged instance.
                faceProcessor.emitResult(imageStats);
                // READY remains only when a face exists, the analyzer is not active, and the face
                // is neither too far nor too close.
                AnalysisStatus analysisStatus = AnalysisStatus.READY;
                if (faceFeature == null) {
                    int i1 = checkCounter + 123;
                    checkState = i1 % 128;
                    if (i1 % 2 != 0) {
                        analysisStatus = AnalysisStatus.NO_FACE;
                        int i2 = 8 / 0;
                    } else {
                        analysisStatus = AnalysisStatus.NO_FACE;
                    }
                    checkState = (checkCounter + 77) % 128;
                } else if (!faceProcessor.analyzer.isActive()) {
                    // Distance checks run only while the analyzer is inactive, and too far takes
                    // precedence over too close when both hold.
                    if (faceProcessor.analyzer.isTooFar()) {
                        int i1 = checkState + 100;
                        checkCounter = (~i1 + (i1 << 1)) % 128;
                        analysisStatus = AnalysisStatus.TOO_FAR;
                        int i2 = checkCounter;
                        int i3 = i2 & 0x17;
                        int i4 = (i2 | 0x17) & ~i3;
                        int i5 = -(-(i3 << 1));
                        checkState = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
                    } else if (faceProcessor.analyzer.isTooClose()) {
                        int i1 = checkCounter;
                        int i2 = i1 ^ 0x7d;
                        int i3 = (i1 & 0x7d | i2) << 1;
                        int i4 = -i2;
                        checkState = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
                        analysisStatus = AnalysisStatus.TOO_CLOSE;
                        int i5 = checkCounter;
                        int i6 = (i5 ^ 8) + ((i5 & 8) << 1);
                        checkState = (~i6 + (i6 << 1)) % 128;
                    }
                } else {
                    int i1 = checkCounter;
                    int i2 = i1 & ~0x2d | ~i1 & 0x2d;
                    int i3 = (i1 & 0x2d) << 1;
                    int i4 = (i2 & i3) + (i3 | i2);
                    checkState = i4 % 128;
                    if (i4 % 2 != 0) {
                        // Whenever the analyzer reports active with a face present, the status is
                        // TOO_BRIGHT, regardless of distance.
                        analysisStatus = AnalysisStatus.TOO_BRIGHT;
                        int i5 = 18 / 0;
                    } else {
                        analysisStatus = AnalysisStatus.TOO_BRIGHT;
                    }
                }
                // Every path through this case builds a session, so the plain frame path never
                // returns null.
                CameraSession cameraSession = new CameraSession(analysisStatus, imageStats);
                checkState = (checkCounter + 91) % 128;
                return cameraSession;
            }
        }
    }

    /**
     * elapsed is milliseconds since the last enable change. The boxed result is unwrapped with a
     * Boolean cast.
     */
    private boolean isWithinWindow(long elapsed) {
        return ((Boolean) dispatch(new Object[]{this, Long.valueOf(elapsed)}, -1633088362, 1633088364, System.identityHashCode(this))).booleanValue();
    }

    private boolean isTimedOut(long elapsed) {
        return ((Boolean) dispatch(new Object[]{this, Long.valueOf(elapsed)}, 784466843, -784466837, System.identityHashCode(this))).booleanValue();
    }

    /**
     * The plain frame path: crop, histogram, analyzer update and status, with no callbacks.
     */
    private CameraSession processFrame(Bitmap bitmap, FaceFeature faceFeature) {
        return (CameraSession) dispatch(new Object[]{this, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(this));
    }

    /**
     * The gated path; it returns null whenever the processor is not active.
     */
    private CameraSession processTrackedFrame(Bitmap bitmap, FaceFeature faceFeature) {
        return (CameraSession) dispatch(new Object[]{this, bitmap, faceFeature}, 498696371, -498696368, System.identityHashCode(this));
    }

    private void release() {
        dispatch(new Object[]{this}, -1571007101, 1571007102, System.identityHashCode(this));
    }

    private boolean isReady() {
        return ((Boolean) dispatch(new Object[]{this}, -1631776158, 1631776168, System.identityHashCode(this))).booleanValue();
    }

    /**
     * Sets enabled to false for CAMERA1 and true otherwise, which is always the inverse of
     * isReady.
     */
    private synchronized void emitResult(ImageStats imageStats) {
        int i = checkState;
        boolean enabled = true;
        int i1 = (i ^ 0x15 | i & 0x15) << 1;
        int i2 = -(~i & 0x15 | i & ~0x15);
        checkCounter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        if (cameraApi != CameraApi.CAMERA1) {
            int i3 = checkState;
            int i4 = (i3 | 0x27) << 1;
            int i5 = -(i3 ^ 0x27);
            checkCounter = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        } else {
            checkState = (checkCounter + 97) % 128;
            enabled = false;
        }
        imageStats.enabled = enabled;
        int i3 = checkState + 125;
        checkCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Bitmap getFaceBitmap() {
        return (Bitmap) dispatch(new Object[]{this}, -1391687679, 1391687690, System.identityHashCode(this));
    }

    @Override
    public final void applyThreshold(float f) {
        dispatch(new Object[]{this, Float.valueOf(f)}, 375446550, -375446538, System.identityHashCode(this));
    }

    @Override
    public final String getLabel() {
        return (String) dispatch(new Object[]{this}, -105543232, 105543236, System.identityHashCode(this));
    }

    @Override
    public final double getScore() {
        return ((Double) dispatch(new Object[]{this}, -1501946300, 1501946305, System.identityHashCode(this))).doubleValue();
    }

    @Override
    public final CameraSession analyze(Bitmap bitmap, FaceFeature faceFeature) {
        return (CameraSession) dispatch(new Object[]{this, bitmap, faceFeature}, -981562929, 981562938, System.identityHashCode(this));
    }
}
