/*
 * Holds a uniform scale and an X/Y offset for a preview and animates them toward a crop rectangle.
 * Every method, public or private, packs its arguments into an Object array and calls dispatch,
 * which picks a handler by selector; the handlers read or write the four instance fields and
 * advance the two static step counters. setPreviewBounds computes target scale and offsets from
 * the preview size and a frame, builds three 400 ms float animators, and starts them together on
 * the main looper. As each animator updates, its value is written back into the fields, where the
 * getters and toString read it.
 */
package com.jallelor.sdk.preview;

import util.RxUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;


import com.jallelor.sdk.display.DisplayInfo;

import java.util.Locale;

import listener.ActivityRef;

public final class PreviewTransform {

    // Shared step counters; every operation advances them and their parity picks the branch taken.
    private static int stepCounter = 1;
    /**
     * Shared by every instance and changed without locking, so calls from several threads
     * interleave their updates.
     */
    private static int stepIndex;

    /**
     * Kept equal by both writers, setScale and the case 12 animator update, so scaleX and scaleY
     * always hold the same value once either has run.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    /**
     * Start at 0.5 and are only changed by the offset animators built in animateToFit.
     */
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;

    /**
     * Static entry point that passes an animator update into the private Y-offset writer (selector
     * 1, writeOffsetY).
     */
    public static void applyOffsetY(PreviewTransform previewTransform, ValueAnimator animation) {
        previewTransform.updateOffsetY(animation);
    }

    /**
     * Static entry point for scale updates, which land in case 12 and set both scale fields to the
     * animated value.
     */
    public static void applyScale(PreviewTransform previewTransform, ValueAnimator animation) {
        previewTransform.updateScale(animation);
    }

    /**
     * Selector 15: a 400 ms float animator from f to f2, with an ActivityRef listener tagged 0 for
     * this instance already attached.
     */
    private ValueAnimator createScaleAnimator(float f, float f2) {
        return (ValueAnimator) dispatch(new Object[]{this, f, f2}, -724308839, 724308854, System.identityHashCode(this));
    }

    /**
     * Selector 3: a bare 400 ms float animator with no listener, so the caller must attach one.
     */
    private static ValueAnimator createFloatAnimator(float f, float f2) {
        return (ValueAnimator) dispatch(new Object[]{f, f2}, -1214791634, 1214791637, (int) System.currentTimeMillis());
    }

    private void updateScale(ValueAnimator animation) {
        dispatch(new Object[]{this, animation}, -1303818563, 1303818575, System.identityHashCode(this));
    }

    /**
     * Selector 9 (playSet), which calls AnimatorSet.start on the thread that runs it.
     */
    private static void startAnimationSet(AnimatorSet animatorSet) {
        dispatch(new Object[]{animatorSet}, -311576870, 311576879, (int) System.currentTimeMillis());
    }

    private void updateOffsetY(ValueAnimator animation) {
        dispatch(new Object[]{this, animation}, -1871794633, 1871794634, System.identityHashCode(this));
    }

    private void updateOffsetX(ValueAnimator animation) {
        dispatch(new Object[]{this, animation}, 800682904, -800682898, System.identityHashCode(this));
    }

    /**
     * Static entry point for X-offset updates, routed to selector 6 (writeOffsetX).
     */
    public static void applyOffsetX(PreviewTransform previewTransform, ValueAnimator animation) {
        previewTransform.updateOffsetX(animation);
    }

    public static void playAnimations(AnimatorSet animatorSet) {
        startAnimationSet(animatorSet);
    }

    /**
     * Selector 13; maps a pixel position within a length to an offset for a given scale, as traced
     * in case 13.
     */
    private static float ratio(float f, float f2, float f3) {
        return ((Float) dispatch(new Object[]{f, f2, f3}, -1463099538, 1463099551, (int) System.currentTimeMillis()))
                .floatValue();
    }

    /**
     * Selector 7; each call fetches the width again, so animateToFit reads it several times in one
     * pass.
     */
    private static int getPreviewWidth() {
        return ((Integer) dispatch(new Object[0], 620892173, -620892166, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Selector 2; like the width, the height is fetched on each call and not cached.
     */
    private static int getPreviewHeight() {
        return ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis())).intValue();
    }

    public static Object dispatch(Object[] args, int opcode, int seed, int seedMix) {
        int opcodeOnly = ~(~opcode | seed);
        int notSeed = ~seed;
        int seedOnly = ~(notSeed | opcode);
        Object result;
        // The selector always equals opcode + seed; seedMix cancels out.
        switch ((~(~seedMix | notSeed) | opcodeOnly | seedOnly) * 398
                + ((opcode | seed) * -1194 + ((opcodeOnly | seedOnly | ~(notSeed | seedMix)) * 398 + (seed * 399 + opcode * 399)))) {
            case 1:
                result = writeOffsetY(args);
                break;
            case 2:
                result = readPreviewHeight(args);
                break;
            // Both branches build the same two-value animator from `from` to `to`; only the step
            // counter parity decides which one runs.
            case 3: {
                float from = ((Number) args[0]).floatValue();
                float to = ((Number) args[1]).floatValue();
                int step = stepIndex + 43;
                stepCounter = step % 128;
                ValueAnimator animator;
                if (step % 2 == 0) {
                    float[] values = new float[2];
                    values[0] = from;
                    values[1] = to;
                    animator = ValueAnimator.ofFloat(values);
                } else {
                    animator = ValueAnimator.ofFloat(from, to);
                }
                // setDuration returns the same animator, so the result is that animator with a 400
                // ms duration.
                result = animator.setDuration(400L);
                break;
            }
            case 4:
                result = readOffsetX(args);
                break;
            case 5:
                result = applyRatioScale(args);
                break;
            case 6:
                result = writeOffsetX(args);
                break;
            case 7:
                result = readPreviewWidth(args);
                break;
            // Formats the four fields to three decimals using the default locale, so the decimal
            // separator can differ by device.
            case 8: {
                PreviewTransform transform = (PreviewTransform) args[0];
                int counter = stepCounter;
                stepIndex = RxUtils.combineMod((counter | 0x18) << 1, counter ^ 0x18, -1, 128);
                result = String.format(Locale.getDefault(), "{sX=%.3f,sY=%.3f,offX=%.3f,offY=%.3f",
                        new Object[]{transform.scaleX, transform.scaleY, transform.offsetX, transform.offsetY});
                stepCounter = (stepIndex + 47) % 128;
                break;
            }
            case 9:
                result = playSet(args);
                break;
            case 10:
                result = animateToFit(args);
                break;
            // Returns offsetY boxed as a Float; the surrounding counter updates do not touch the
            // transform.
            case 11: {
                PreviewTransform transform = (PreviewTransform) args[0];
                int index = stepIndex;
                int next = ((index & 0x44) + (index | 0x44) + -1) % 128;
                stepCounter = next;
                float value = transform.offsetY;
                stepIndex = RxUtils.combineMod((next | 0x6e) << 1, next ^ 0x6e, -1, 128);
                result = value;
                break;
            }
            case 12: {
                PreviewTransform transform = (PreviewTransform) args[0];
                ValueAnimator valueAnimator = (ValueAnimator) args[1];
                stepCounter = (stepIndex + 95) % 128;
                // The animated value must be a Float, so the animator has to be built with ofFloat
                // or this cast throws ClassCastException.
                transform.scaleY = transform.scaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                stepIndex = (stepCounter + 37) % 128;
                result = null;
                break;
            }
            case 13: {
                float value = ((Number) args[0]).floatValue();
                float range = ((Number) args[1]).floatValue();
                float scale = ((Number) args[2]).floatValue();
                int step = stepCounter + 35;
                stepIndex = step % 128;
                // Even step: value / range * scale / (scale - 1); for value 500, range 1000 and
                // scale 2 this gives 0.5 * 2 / 1 = 1.0. At scale 1 the float division yields
                // Infinity or NaN rather than an exception.
                result = step % 2 != 0 ? scale * 1.0f * ((value + range) % scale)
                        : value / range * scale / (scale - 1.0f);
                break;
            }
            case 14:
                result = setScale(args);
                break;
            case 15: {
                PreviewTransform transform = (PreviewTransform) args[0];
                float from = ((Number) args[1]).floatValue();
                float to = ((Number) args[2]).floatValue();
                int counter = stepCounter;
                stepIndex = (((counter ^ 0x79 | counter & 0x79) << 1) - (~-(0x79 & ~counter | counter & ~0x79)) - 1) % 128;
                ValueAnimator animator = ValueAnimator.ofFloat(from, to);
                result = animator;
                animator.setDuration(400L);
                // Unlike case 3, this animator already carries its update listener, so
                // animateToFit only adds listeners to the two offset animators.
                animator.addUpdateListener(new ActivityRef(transform, 0));
                stepIndex = (stepCounter + 63) % 128;
                break;
            }
            case 16:
                result = readScaleY(args);
                break;
            default:
                result = readScaleX(args);
                break;
        }
        return result;
    }

    /**
     * Reached through the default branch, which getScaleX selects with a sum of 0.
     */
    private static Object readScaleX(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        int step = stepCounter + 87;
        stepIndex = step % 128;
        int parity = step % 2;
        float value = transform.scaleX;
        if (parity != 0) {
            throw null;
        }
        return value;
    }

    private static Object writeOffsetY(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        ValueAnimator animation = (ValueAnimator) args[1];
        int step = stepCounter + 55;
        stepIndex = step % 128;
        int parity = step % 2;
        // Writes the animator's current value straight into offsetY; the animator must produce
        // Float values.
        transform.offsetY = ((Float) animation.getAnimatedValue()).floatValue();
        if (parity != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Turns an integer ratio into a float scale and forwards it to setScale (selector 14).
     */
    private static Object applyRatioScale(Object[] args) {
        Object[] scaleArgs = new Object[2];
        PreviewTransform transform = (PreviewTransform) args[0];
        scaleArgs[0] = transform;
        int numerator = ((Number) args[1]).intValue();
        int denominator = ((Number) args[2]).intValue();
        stepCounter = (stepIndex + 29) % 128;
        // numerator is cast to float before dividing, so 3 and 2 give 1.5 rather than 1; a zero
        // denominator gives Infinity or NaN, not ArithmeticException.
        scaleArgs[1] = (float) numerator / denominator;
        dispatch(scaleArgs, -432182421, 432182435, System.identityHashCode(transform));
        int step = stepCounter + 1;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 33 / 0;
        }
        return null;
    }

    private static Object writeOffsetX(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        ValueAnimator animation = (ValueAnimator) args[1];
        int step = stepIndex + 17;
        stepCounter = step % 128;
        int parity = step % 2;
        // Same write as writeOffsetY, but into offsetX, and the step is taken from stepIndex
        // instead of stepCounter.
        transform.offsetX = ((Float) animation.getAnimatedValue()).floatValue();
        if (parity == 0) {
            int trap = 30 / 0;
        }
        return null;
    }

    private static Object readPreviewHeight(Object[] args) {
        stepIndex = (stepCounter + 95) % 128;
        // The height comes from DisplayInfo's own dispatcher as an Integer and is returned boxed.
        int height = ((Integer) DisplayInfo.dispatch(new Object[0], 1343405665, -1343405662,
                (int) System.currentTimeMillis())).intValue();
        int step = stepCounter + 77;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 58 / 0;
            return height;
        }
        return height;
    }

    private static Object readOffsetX(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        float value = transform.offsetX;
        int step = stepCounter + 85;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    private static Object readPreviewWidth(Object[] args) {
        int step = stepIndex + 61;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            ((Integer) DisplayInfo.dispatch(new Object[0], -215157977, 215157979,
                    (int) System.currentTimeMillis())).intValue();
            throw null;
        }
        // The width comes from DisplayInfo's dispatcher, read afresh on each call.
        return ((Integer) DisplayInfo.dispatch(new Object[0], -215157977, 215157979,
                (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Computes the scale that makes the crop rect fill the preview height, plus the matching
     * offsets, then animates from the current fields to those targets.
     */
    private static Object animateToFit(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        Rect rect = (Rect) args[1];
        Size size = (Size) args[2];
        int index = stepIndex;
        int shared = index & 0x6f;
        stepCounter = (((index ^ 0x6f | shared) << 1) - (~-((index | 0x6f) & ~shared)) - 1) % 128;
        // Example: frame 1920x1080 gives 1.777, preview 1080x1920 gives 0.5625, so the first
        // branch runs; a zero frame or preview height makes these ratios Infinity or NaN.
        float frameRatio = (float) size.getWidth() / size.getHeight();
        float previewRatio = (float) getPreviewWidth() / getPreviewHeight();
        float scale;
        float targetOffsetX;
        float targetOffsetY;
        if (previewRatio < frameRatio) {
            // Frame fills the preview width
            Size scaledFrame = new Size(getPreviewWidth(), (int) (getPreviewWidth() / frameRatio));
            float cropFactor = (float) rect.width() / size.getWidth();
            // A 960-wide rect gives cropFactor 0.5 and cropWidth 540, so scaledCrop is 540 x
            // (int)(540 / 0.5625) = 960 and scale is 1920 / 960 = 2.0.
            int cropWidth = (int) (scaledFrame.getWidth() * cropFactor);
            Size scaledCrop = new Size(cropWidth, (int) (cropWidth / previewRatio));
            scale = (float) getPreviewHeight() / scaledCrop.getHeight();
            float left = scaledFrame.getWidth() * 1.0f / size.getWidth() * rect.left;
            // Distance from the rect's bottom edge to the frame's bottom, in preview pixels; in
            // this branch it is shifted by the vertical letterbox to give centerY.
            float fromBottom = scaledFrame.getHeight() * 1.0f / size.getHeight() * (size.getHeight() - rect.bottom);
            float centerY = (getPreviewHeight() - scaledFrame.getHeight()) / 2.0f + fromBottom;
            targetOffsetX = ratio(left, (float) getPreviewWidth(), scale);
            targetOffsetY = ratio(centerY, (float) getPreviewHeight(), scale);
            stepCounter = (stepIndex + 77) % 128;
        } else {
            // Frame fills the preview height
            Size scaledFrame = new Size((int) (getPreviewHeight() * frameRatio), getPreviewHeight());
            float cropFactor = (float) rect.height() / size.getHeight();
            int cropHeight = (int) (scaledFrame.getHeight() * cropFactor);
            Size scaledCrop = new Size((int) (cropHeight * previewRatio), cropHeight);
            // Scale is always preview height over crop height; an empty rect makes the crop height
            // 0 and the scale Infinity.
            scale = (float) getPreviewHeight() / scaledCrop.getHeight();
            float left = scaledFrame.getWidth() * 1.0f / size.getWidth() * rect.left;
            float fromBottom = scaledFrame.getHeight() * 1.0f / size.getHeight() * (size.getHeight() - rect.bottom);
            // In this branch the horizontal letterbox is added to the left edge, while fromBottom
            // is used as is for Y.
            float centerX = (getPreviewWidth() - scaledFrame.getWidth()) / 2.0f + left;
            targetOffsetX = ratio(centerX, (float) getPreviewWidth(), scale);
            targetOffsetY = ratio(fromBottom, (float) getPreviewHeight(), scale);
            stepCounter = (stepIndex + 91) % 128;
        }
        // Scale animates from scaleX alone; this is enough because scaleX and scaleY are kept
        // equal.
        ValueAnimator scaleAnimator = transform.createScaleAnimator(transform.scaleX, scale);
        ValueAnimator offsetXAnimator = createFloatAnimator(transform.offsetX, targetOffsetX);
        ValueAnimator offsetYAnimator = createFloatAnimator(transform.offsetY, targetOffsetY);
        // The offset animators from createFloatAnimator carry no listener, so these ActivityRefs,
        // tagged 1 and 2, are what connect them to this transform.
        offsetXAnimator.addUpdateListener(new ActivityRef(transform, 1));
        offsetYAnimator.addUpdateListener(new ActivityRef(transform, 2));
        AnimatorSet animators = new AnimatorSet();
        // play().with() starts all three animators together, so scale and offsets move in step
        // over the same 400 ms.
        animators.play(scaleAnimator).with(offsetXAnimator).with(offsetYAnimator);
        // Posting to the main looper lets start run on the main thread while setPreviewBounds is
        // called from any thread; the animation begins only after this method returns.
        new Handler(Looper.getMainLooper()).post(() -> playAnimations(animators));
        int step = stepIndex + 97;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Sets both scale fields to the same value, keeping the scale uniform.
     */
    private static Object setScale(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        float s = ((Number) args[1]).floatValue();
        int step = stepIndex + 91;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            transform.scaleX = s;
            transform.scaleY = s;
            int trap = 30 / 0;
        } else {
            transform.scaleX = s;
            transform.scaleY = s;
        }
        return null;
    }

    private static Object playSet(Object[] args) {
        AnimatorSet animatorSet = (AnimatorSet) args[0];
        stepIndex = (stepCounter + 117) % 128;
        // The set has to be started on a thread with a Looper, which the post in animateToFit
        // provides.
        animatorSet.start();
        int step = stepCounter + 17;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 86 / 0;
        }
        return null;
    }

    private static Object readScaleY(Object[] args) {
        PreviewTransform transform = (PreviewTransform) args[0];
        int index = stepIndex;
        int step = index + 109;
        stepCounter = step % 128;
        int parity = step % 2;
        // Reads scaleY; since both scale fields are always written together it matches getScaleX.
        float value = transform.scaleY;
        if (parity == 0) {
            throw null;
        }
        stepCounter = ((index & 0x78) + (index | 0x78) + -1) % 128;
        return value;
    }

    private void setUniformScale(float f) {
        dispatch(new Object[]{this, f}, -432182421, 432182435, System.identityHashCode(this));
    }

    /**
     * Selector 10 (animateToFit); rect is in the coordinates of size, and the fields change only
     * as the posted animation runs.
     */
    public final void setPreviewBounds(Rect rect, Size size) {
        dispatch(new Object[]{this, rect, size}, 1902739602, -1902739592, System.identityHashCode(this));
    }

    /**
     * Selector 5; passing i as the last argument has no effect on which handler runs.
     */
    public final void setScaleRatio(int i, int i2) {
        dispatch(new Object[]{this, i, i2}, 2136651595, -2136651590, i);
    }

    /**
     * Selector 16 (readScaleY), returning the value last written by setScale or a scale animation.
     */
    public final float getScaleY() {
        return ((Float) dispatch(new Object[]{this}, 139777548, -139777532, System.identityHashCode(this))).floatValue();
    }

    /**
     * Selector 4 (readOffsetX).
     */
    public final float getOffsetX() {
        return ((Float) dispatch(new Object[]{this}, -2142065523, 2142065527, System.identityHashCode(this))).floatValue();
    }

    /**
     * Selector 0, so the call falls into the default branch.
     */
    public final float getScaleX() {
        return ((Float) dispatch(new Object[]{this}, 1878783436, -1878783436, System.identityHashCode(this))).floatValue();
    }

    /**
     * Selector 11, the inline case that reads offsetY.
     */
    public final float getOffsetY() {
        return ((Float) dispatch(new Object[]{this}, 584899493, -584899482, System.identityHashCode(this))).floatValue();
    }

    @Override
    public final String toString() {
        // Selector 8; the output starts with an opening brace but has no closing brace.
        return (String) dispatch(new Object[]{this}, 104133540, -104133532, System.identityHashCode(this));
    }
}
