/*
 * Wraps one camera preview frame (its width, its height, a luma plane followed by interleaved V/U
 * bytes, and a stamp taken at construction) and turns it into reordered byte layouts, a subsampled
 * grey bitmap or a full colour bitmap. Every public accessor and both private byte helpers pack
 * their arguments into an Object array and call dispatch, where key plus salt picks the operation:
 * 0 reads the stamp, 1 swaps chroma pairs, 2 converts by codec format, 3 splits chroma into
 * planes, 4 builds the grey bitmap and 5 builds the colour bitmap. The format conversion reports a
 * probe key through a reflectively found method and then calls dispatch again for case 1 or 3. Two
 * static counters are rewritten on nearly every path and are shared by all instances.
 */
package com.jallelor.sdk.cameray;

import util.RxUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;


import com.jallelor.sdk.core.ProbeKey;
import com.jallelor.sdk.core.ReflectionCache;
import com.jallelor.sdk.float_.SensorSample;
import com.jallelor.sdk.utils.ArithmeticHelper;
import com.jallelor.sdk.utils.ClockHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instances hold only final frame fields; all the work runs through the static dispatch method.
 */
public final class PreviewFrame implements CameraFrameSource {

    // Flow state shared by all frames; its parity decides the deliberate divide-by-zero and null throws below.
    private static int primaryCounter = 1;
    /**
     * Second flow counter, written alongside primaryCounter by almost every operation; it starts
     * at 0.
     */
    private static int secondaryCounter;

    private final List<SensorSample> samples = new ArrayList<>();
    private final int width;
    private final int height;
    /**
     * Expected to hold width*height luma bytes followed by width*height/2 chroma bytes; the
     * conversions index into it with no checks of their own, so a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private final byte[] data;
    /**
     * Set once in the constructor and returned by getFrameTime.
     */
    private final long creationStamp;

    private static byte[] nv21ToNv12(byte[] bs) {
        // Key plus salt is 1, so dispatch runs case 1; the current time only fills the noise slot,
        // which dispatch ignores.
        return (byte[]) dispatch(new Object[]{bs}, -477040558, 477040559, (int) System.currentTimeMillis());
    }

    @Override
    public final byte[] getFrameBytes(int format) {
        // Key plus salt is 2, routing to convertFrameBytes; format is passed both in args and as
        // noise, and only the args copy is read.
        return (byte[]) dispatch(new Object[]{this, format}, 629286847, -629286845, format);
    }

    /**
     * Create a new preview frame from a video frame.
     *
     * @param width  Width of frame in pixels
     * @param height Height of frame in pixels
     * @param data   Pixel data
     */
    public PreviewFrame(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        // The array reference is kept as given, so later writes by the caller show up in every
        // conversion of this frame.
        this.data = data;
        Object[] args = new Object[1];
        // args[0] is set to ClockHolder.INSTANCE while the fourth argument is evaluated, so the
        // array already holds it when invokeHiddenMethod runs; a result that is not a Long makes
        // the cast throw ClassCastException.
        creationStamp = ((Long) ClockHolder.invokeHiddenMethod(args, -1306211159, 1306211161,
                System.identityHashCode(args[0] = ClockHolder.INSTANCE))).longValue();
    }

    /**
     * Handles dispatch's default case, reached with selector 0 from getFrameTime and by any other
     * unmatched selector; args[0] must be a PreviewFrame, and the stamp is returned boxed as a
     * Long.
     */
    private static Object readCreationStamp(Object[] args) {
        PreviewFrame frame = (PreviewFrame) args[0];
        int next = primaryCounter + 121;
        int reduced = next % 128;
        secondaryCounter = reduced;
        long stamp = frame.creationStamp;
        if (next % 2 != 0) {
            int unused = 82 / 0;
        }
        primaryCounter = (reduced + 0x5f) % 128;
        return stamp;
    }

    /**
     * Builds a grey bitmap from the luma plane, taking one sample every {@code step} pixels in both directions.
     */
    private static Object buildGrayBitmap(Object[] args) {
        PreviewFrame frame = (PreviewFrame) args[0];
        int step = ((Number) args[1]).intValue();
        int mirror = secondaryCounter;
        primaryCounter = (mirror + 0x15) % 128;
        // For 640x480 and step 2 this holds 640*480/4 = 76800 samples, matching the 320x240 bitmap
        // made below; a step of 0 throws ArithmeticException here.
        int[] pixels = new int[frame.width * frame.height / (step * step)];
        primaryCounter = RxUtils.combineMod((mirror | 0x18) << 1, mirror ^ 0x18, -1, 128);
        int row = 0;
        int rowStart = 0;
        int target = 0;
        int height;
        while (true) {
            height = frame.height;
            // Rows are sampled at 0, step, 2*step and so on while a full step still fits, so for
            // height 480 and step 2 the last sampled row is 478.
            if (row > height - step) {
                break;
            }
            secondaryCounter = (primaryCounter + 0x77) % 128;
            int source = rowStart;
            int column = 0;
            while (true) {
                if (column > frame.width - step) {
                    break;
                }
                secondaryCounter = (primaryCounter + 1) % 128;
                // source walks the luma plane only, starting at row*width and advancing by step,
                // so chroma bytes are never read.
                byte b = frame.data[source];
                // Subtracting 16 shifts the byte before ArithmeticHelper.dispatch turns it into
                // the grey level; a luma byte of 16 enters as 0.
                int luma = (b & 0xff) - 16;
                int gray = ((Integer) ArithmeticHelper.dispatch(new Object[]{luma}, -149108828, 149108834, luma))
                        .intValue();
                pixels[target] = Color.rgb(gray, gray, gray);
                source += step;
                column += step;
                secondaryCounter = (primaryCounter + 0x3b) % 128;
                target++;
            }
            // Jumps step whole rows ahead, skipping the rows between samples.
            rowStart += frame.width * step;
            row += step;
            secondaryCounter = (primaryCounter + 0x53) % 128;
        }
        // Integer division drops any leftover columns or rows that do not fill a whole step.
        Bitmap bitmap = Bitmap.createBitmap(pixels, frame.width / step, height / step, Bitmap.Config.ARGB_8888);
        int next = secondaryCounter + 0x29;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 28 / 0;
        }
        return bitmap;
    }

    /**
     * Returns the frame data in the layout of the given codec colour format, after reporting a probe key
     * through a reflectively resolved method.
     */
    private static Object convertFrameBytes(Object[] args) {
        // The whole body is wrapped, so any throwable, including those from the reflective call,
        // leaves through sneakyRethrow without being wrapped.
        try {
            PreviewFrame frame = (PreviewFrame) args[0];
            int format = ((Number) args[1]).intValue();
            int next = secondaryCounter + 9;
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                ProbeKey key = ProbeKey.AND1;
                try {
                    Map methodCache = ReflectionCache.methodCache;
                    // The resolved Method is cached under a fixed key in the shared
                    // ReflectionCache.methodCache, so the class lookup runs only when no entry is
                    // found.
                    Object method = methodCache.get(-660802462);
                    if (method == null) {
                        method = ((Class) ReflectionCache.resolveClass(30
                                - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) (55993 - View.resolveSize(0, 0)),
                                160 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                .getMethod("do", ProbeKey.class);
                        methodCache.put(-660802462, method);
                    }
                    ((Method) method).invoke(null, new Object[]{key});
                } catch (Throwable e) {
                    // Method.invoke wraps the target's exceptions in InvocationTargetException;
                    // rethrowing the cause surfaces the original exception, and a throwable with
                    // no cause is rethrown itself.
                    Throwable cause = e.getCause();
                    throw cause != null ? cause : e;
                }
                throw null;
            }
            // The probe report runs before the format check, so even an unsupported format reports
            // AND1 before the IllegalArgumentException.
            ProbeKey key = ProbeKey.AND1;
            try {
                Map methodCache = ReflectionCache.methodCache;
                // Same cache key as the other branch, so whichever branch resolves the method
                // first fills the entry for both.
                Object method = methodCache.get(-660802462);
                if (method == null) {
                    method = ((Class) ReflectionCache.resolveClass(30 - Gravity.getAbsoluteGravity(0, 0),
                            (char) (View.getDefaultSize(0, 0) + 55993),
                            160 - (ViewConfiguration.getScrollBarSize() >> 8)))
                            .getMethod("do", ProbeKey.class);
                    methodCache.put(-660802462, method);
                }
                ((Method) method).invoke(null, new Object[]{key});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw cause != null ? cause : e;
            }
            // Format 19 takes the plane-splitting conversion (selector 3), formats 21 and
            // 2130706688 take the pair-swapping one (selector 1), and any other value throws.
            if (format != 19) {
                if (format != 21 && format != 2130706688) {
                    throw new IllegalArgumentException("Unsupported codec format " + format);
                }
                byte[] converted = (byte[]) dispatch(new Object[]{frame.data}, -477040558, 477040559,
                        (int) System.currentTimeMillis());
                int check = secondaryCounter + 0x6d;
                primaryCounter = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return converted;
            }
            byte[] converted = (byte[]) dispatch(new Object[]{frame.data}, 1759615577, -1759615574,
                    (int) System.currentTimeMillis());
            primaryCounter = (secondaryCounter + 0x63) % 128;
            return converted;
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Runs the operation selected by {@code key + salt}; {@code noise} does not take part in the choice.
     * Frame data is a luma plane followed by interleaved V and U bytes.
     */
    public static Object dispatch(Object[] args, int key, int salt, int noise) {
        // Integer addition of key and salt gives the selector; getFrameTime, for example, passes
        // 1640104448 and -1640104448, giving 0, which falls to default.
        int selector = key + salt;
        switch (selector) {
            case 1: {
                // Swap every V/U pair of the chroma part.
                byte[] source = (byte[]) args[0];
                int mirror = secondaryCounter;
                primaryCounter = (mirror + 0x7d) % 128;
                // The source length is taken as 1.5 times the luma size, so a 640x480 frame of
                // 460800 bytes gives 307200 luma bytes.
                int lumaSize = (int) (source.length / 1.5);
                // This equals the whole chroma length, lumaSize / 2 (153600 in the example), so
                // the loop below covers every chroma pair.
                int chromaHalf = lumaSize / 2;
                byte[] converted = new byte[source.length];
                // The luma plane is copied unchanged; only chroma bytes are rearranged.
                System.arraycopy(source, 0, converted, 0, lumaSize);
                primaryCounter = (secondaryCounter + 1) % 128;
                int index = lumaSize;
                while (index < lumaSize + chromaHalf) {
                    primaryCounter = (secondaryCounter + 23) % 128;
                    // Each pass swaps the two bytes of one pair, so V,U order becomes U,V.
                    converted[index] = source[index + 1];
                    converted[index + 1] = source[index];
                    index += 2;
                    secondaryCounter = (primaryCounter + 13) % 128;
                }
                secondaryCounter = (primaryCounter + 0x31) % 128;
                return converted;
            }
            case 2:
                return convertFrameBytes(args);
            case 3: {
                // Split the interleaved chroma into a U plane followed by a V plane.
                byte[] source = (byte[]) args[0];
                primaryCounter = (secondaryCounter + 0x3b) % 128;
                int lumaSize = (int) (source.length / 1.5);
                // Each output chroma plane is a quarter of the luma size, 76800 bytes for 640x480,
                // one byte per interleaved pair.
                int quarter = lumaSize / 4;
                byte[] converted = new byte[source.length];
                System.arraycopy(source, 0, converted, 0, lumaSize);
                int counter = primaryCounter;
                int overlap = counter & 0x6b;
                secondaryCounter = (((counter ^ 0x6b | overlap) << 1) - (~-((counter | 0x6b) & ~overlap)) - 1) % 128;
                int index = 0;
                while (index < quarter) {
                    secondaryCounter = (primaryCounter + 0x4d) % 128;
                    int interleaved = index * 2 + lumaSize;
                    // For pair i, source bytes lumaSize+2i and lumaSize+2i+1 land at
                    // lumaSize+quarter+i and lumaSize+i respectively.
                    converted[lumaSize + index + quarter] = source[interleaved];
                    converted[lumaSize + index] = source[interleaved + 1];
                    index++;
                    secondaryCounter = (primaryCounter + 0x6b) % 128;
                }
                secondaryCounter = (primaryCounter + 51) % 128;
                return converted;
            }
            case 4:
                return buildGrayBitmap(args);
            case 5: {
                // Full-size colour bitmap from luma and the shared chroma samples.
                PreviewFrame frame = (PreviewFrame) args[0];
                int mirror = secondaryCounter;
                primaryCounter = (mirror + 0x37) % 128;
                int width = frame.width;
                // halfWidth is the number of chroma pairs per chroma row, since each pair serves a
                // 2x2 block of pixels.
                float halfWidth = width / 2.0F;
                int lumaSize = width * frame.height;
                int[] pixels = new int[lumaSize];
                primaryCounter = (mirror + 0x13) % 128;
                int row = 0;
                int rowStart = 0;
                int target = 0;
                int height;
                while (true) {
                    height = frame.height;
                    if (row > height - 1) {
                        break;
                    }
                    int next = secondaryCounter + 0x65;
                    primaryCounter = next % 128;
                    int column;
                    if (next % 2 == 0) {
                        column = 1;
                    } else {
                        column = 0;
                    }
                    int source = rowStart;
                    while (true) {
                        if (column > frame.width - 1) {
                            break;
                        }
                        secondaryCounter = (primaryCounter + 0x17) % 128;
                        // Maps a pixel to its pair; pixel (5,3) in a 640-wide frame gives
                        // (int)(2.5 + 1*320) = 322.
                        int chroma = (int) (column / 2.0F + (int) (row / 2.0F) * halfWidth);
                        byte b = frame.data[source];
                        int lumaValue = (b & 0xff) - 16;
                        int luma = ((Integer) ArithmeticHelper.dispatch(new Object[]{lumaValue}, -149108828,
                                149108834, lumaValue)).intValue();
                        // Pairs are two bytes wide, so the byte offset is twice the pair index,
                        // with V first and U second.
                        int chromaOffset = chroma << 1;
                        int u = frame.data[lumaSize + chromaOffset + 1] & 0xff;
                        int v = frame.data[lumaSize + chromaOffset] & 0xff;
                        // The colour weights are integer fixed-point fractions over 1024 and
                        // 131072, so no floating point is used per channel; each channel then
                        // passes through ArithmeticHelper.dispatch before Color.rgb.
                        int red = luma + v * 1436 / 1024 - 179;
                        int green = luma - 46549 * u / 131072 - v * 93604 / 131072 + 135;
                        int blue = luma + u * 1814 / 1024 - 227;
                        int redValue = ((Integer) ArithmeticHelper.dispatch(new Object[]{red}, -149108828, 149108834,
                                red)).intValue();
                        int greenValue = ((Integer) ArithmeticHelper.dispatch(new Object[]{green}, -149108828,
                                149108834, green)).intValue();
                        pixels[target] = Color.rgb(redValue, greenValue,
                                ((Integer) ArithmeticHelper.dispatch(new Object[]{blue}, -149108828, 149108834, blue))
                                .intValue());
                        source++;
                        column++;
                        secondaryCounter = (primaryCounter + 23) % 128;
                        target++;
                    }
                    // source restarts at the next row's first luma byte, whatever point the inner
                    // loop stopped at.
                    rowStart += frame.width;
                    row++;
                    secondaryCounter = (primaryCounter + 0x17) % 128;
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, frame.width, height, Bitmap.Config.ARGB_8888);
                secondaryCounter = (primaryCounter + 0x21) % 128;
                return bitmap;
            }
            default:
                return readCreationStamp(args);
        }
    }

    private static byte[] nv21ToI420(byte[] bs) {
        // Key plus salt is 3: luma copied, chroma split into two planes.
        return (byte[]) dispatch(new Object[]{bs}, 1759615577, -1759615574, (int) System.currentTimeMillis());
    }

    @Override
    public final Bitmap getFrameBitmap(int step) {
        // Key plus salt is 4, running buildGrayBitmap with the given sampling step.
        return (Bitmap) dispatch(new Object[]{this, step}, 1760619347, -1760619343, step);
    }

    /**
     * Converts the whole frame to a colour bitmap.
     *
     * @return Bitmap of the full frame
     */
    @Override
    public final Bitmap getPreviewBitmap() {
        // Key plus salt is 5, building the full-size colour bitmap; the identity hash only fills
        // the ignored noise slot.
        return (Bitmap) dispatch(new Object[]{this}, 255919551, -255919546, System.identityHashCode(this));
    }

    /**
     * Get the stamp taken when the frame was created.
     *
     * @return creation stamp
     */
    @Override
    public final long getFrameTime() {
        // Key plus salt is 0, so default runs readCreationStamp, whose boxed Long is unboxed here.
        return ((Long) dispatch(new Object[]{this}, 1640104448, -1640104448, System.identityHashCode(this))).longValue();
    }

    /**
     * Erasure makes the cast to T unchecked, so checked throwables leave without being declared or
     * wrapped; the RuntimeException return type lets callers write throw sneakyRethrow(...) to
     * satisfy the compiler, though the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
