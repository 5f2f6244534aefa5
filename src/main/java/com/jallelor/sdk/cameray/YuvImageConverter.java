/*
 * Copies the Y, U and V planes of an Android Image into tightly packed arrays once, at
 * construction. It then serves them as a full-size RGB bitmap, a grayscale bitmap downsampled by
 * an integer factor, a planar or an interleaved byte buffer, or a long value cached at
 * construction. Every public accessor forwards to the static dispatch method, which picks one
 * branch from an integer computed from its key arguments and reads the instance passed as the
 * array's first element. The static opState and opIndex counters are shared by all instances, and
 * some branches test their parity, so results can depend on earlier calls on any instance.
 */
package com.jallelor.sdk.cameray;

import com.jallelor.sdk.core.ProbeKey;
import com.jallelor.sdk.core.ReflectionCache;
import com.jallelor.sdk.float_.SensorSample;
import com.jallelor.sdk.utils.ArithmeticHelper;
import com.jallelor.sdk.utils.ClockHolder;
import util.RxUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioTrack;
import android.media.Image;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class YuvImageConverter implements CameraFrameSource {
    /**
     * Shared by every instance and updated on most dispatch paths; the static initializer starts
     * opIndex at 0 and opState at 1, and each update reduces with % 128.
     */
    private static int opState;
    private static int opIndex;

    /**
     * Both chroma arrays are sized width*height/4, but the constructor fills only
     * (width/2)*(height/2) entries, one sample per 2x2 block of luma.
     */
    private final byte[] uPlane;
    private final byte[] vPlane;
    private final byte[] yPlane;

    private final int height;
    private final int width;
    /**
     * Value obtained once, in the constructor, and returned unchanged by the default branch of
     * dispatch.
     */
    private final long identity;

    private final List<SensorSample> listeners = new ArrayList();

    /**
     * Wraps the platform Image so the constructor reads it through the ImageSource plane
     * accessors.
     */
    public YuvImageConverter(Image image) {
        this(new ImagePlaneAccessor(image));
    }

    private YuvImageConverter(ImageSource image) {
        width = image.getWidth();
        height = image.getHeight();

        // The Y plane is packed row after row with no padding, so pixel (x, y) sits at y*width +
        // x.
        int ySize = width * height; // Y values
        yPlane = new byte[ySize];

        int iYPos = 0;
        int iYRow = 0;
        while (iYRow < height) {
            int lineSize = width;
            // Copies only width bytes per row and drops any row padding in the source: with width
            // 640 and rowStride 704, row 2 is read from offset 1408 and written at 1280.
            image.readBytes(ImageSource.PlaneIndex.Y, iYRow * image.getRowStride(ImageSource.PlaneIndex.Y), yPlane, iYPos, lineSize);
            iYPos += width;
            iYRow += 1;
        }

        // Chroma planes are subsampled by two in both directions
        ImageSource.PlaneIndex plane = ImageSource.PlaneIndex.U;
        // The V plane is read at the same offsets as U, using the U plane's pixel and row strides.
        int pixelStride = image.getPixelStride(plane);
        int rowStride = image.getRowStride(plane);
        byte[] uBuffer = new byte[ySize / 4];
        byte[] vBuffer = new byte[ySize / 4];

        int width2 = width / 2;
        int height2 = height / 2;
        int pos = 0;
        int rowBase = 0;
        int yRow2 = 0;
        while (yRow2 < height2) {
            int col = 0;
            while (col < width2) {
                uBuffer[pos] = image.readByte(ImageSource.PlaneIndex.U, rowBase);
                vBuffer[pos] = image.readByte(ImageSource.PlaneIndex.V, rowBase);
                int val = pos;
                pos = val + 1;

                rowBase += pixelStride;
                // (a & 1) + (a | 1) equals a + 1, so this is a plain increment.
                col = (col & 1) + (col | 1);
            }
            // After width2 samples rowBase has moved pixelStride*width2, so adding the rest of
            // rowStride lands on the next chroma row; with pixelStride 2, width2 320 and rowStride
            // 704, the second row starts at 704.
            rowBase += rowStride - (pixelStride * width2);
            // Same increment-by-one identity as for col.
            yRow2 = (yRow2 & 1) + (yRow2 | 1);
        }
        uPlane = uBuffer;
        vPlane = vBuffer;
        // ClockHolder.INSTANCE is stored in clockArgs as the call argument, and its identity hash
        // is passed as the last parameter.
        Object[] clockArgs = new Object[1];
        identity = ((Long) ClockHolder.invokeHiddenMethod(clockArgs, -1306211159, 1306211161,
                System.identityHashCode(clockArgs[0] = ClockHolder.INSTANCE))).longValue();
    }

    private byte[] getUvBytes() {
        return (byte[]) dispatch(new Object[]{this}, -1940511674, 1940511679, System.identityHashCode(this));
    }

    private byte[] getYBytes() {
        return (byte[]) dispatch(new Object[]{this}, -432163740, 432163743, System.identityHashCode(this));
    }

    @Override
    public final Bitmap getFrameBitmap(int i) {
        return (Bitmap) dispatch(new Object[]{this, Integer.valueOf(i)}, 156970330, -156970326, i);
    }

    @Override
    public final Bitmap getPreviewBitmap() {
        return (Bitmap) dispatch(new Object[]{this}, -1457259460, 1457259462, System.identityHashCode(this));
    }

    @Override
    public final byte[] getFrameBytes(int i) {
        return (byte[]) dispatch(new Object[]{this, Integer.valueOf(i)}, 1238930433, -1238930432, i);
    }

    @Override
    public final long getFrameTime() {
        return ((Long) dispatch(new Object[]{this}, 1569344403, -1569344403, System.identityHashCode(this))).longValue();
    }

    /**
     * Builds a grayscale bitmap by taking every scale-th luma sample in every scale-th row. Each
     * sample, minus 16, is passed through ArithmeticHelper.dispatch, and the result is used for
     * red, green and blue alike.
     */
    private static Object createScaledBitmap(Object[] objArr) {
        YuvImageConverter yuvImageConverter = (YuvImageConverter) objArr[0];
        int scale = ((Number) objArr[1]).intValue();
        int index = opIndex;
        int counter = index + 113;
        opState = counter % 128;
        int[] pixels;
        int row;
        if (counter % 2 == 0) {
            // A scale of 0 makes this division throw ArithmeticException; with 640x480 and scale 2
            // the array holds 76800 pixels for a 320x240 bitmap.
            pixels = new int[yuvImageConverter.yPlane.length / (scale * scale)];
            row = 1;
        } else {
            pixels = new int[yuvImageConverter.yPlane.length / (scale * scale)];
            row = 0;
        }
        opState = (index + 35) % 128;
        int rowOffset = 0;
        int pixel = 0;
        // With 480 rows and scale 2, source rows 0, 2, ..., 478 are visited, giving 240 output
        // rows.
        while (row <= yuvImageConverter.height - scale) {
            opIndex = (opState + 23) % 128;
            int source = rowOffset;
            int col = 0;
            while (col <= yuvImageConverter.width - scale) {
                opIndex = (opState + 47) % 128;
                Object[] lumaArgs = new Object[1];
                byte b = yuvImageConverter.yPlane[source];
                int luma = (b & 255) - 16;
                lumaArgs[0] = luma;
                int clamped = ((Integer) ArithmeticHelper.dispatch(lumaArgs, -149108828, 149108834, luma)).intValue();
                pixels[pixel] = Color.rgb(clamped, clamped, clamped);
                source += scale;
                col += scale;
                opIndex = (opState + 29) % 128;
                pixel++;
            }
            // Moves the read position down scale rows in the packed Y array, where each row is
            // width bytes.
            rowOffset += yuvImageConverter.width * scale;
            opIndex = (opState + 51) % 128;
            row += scale;
        }
        Bitmap createBitmap = Bitmap.createBitmap(pixels, yuvImageConverter.width / scale,
                yuvImageConverter.height / scale, Bitmap.Config.ARGB_8888);
        int endCounter = opState + 7;
        opIndex = endCounter % 128;
        if (endCounter % 2 != 0) {
            throw null;
        }
        return createBitmap;
    }

    /**
     * Calls a static method named do, with ProbeKey.AND1, on a class resolved through
     * ReflectionCache, then returns one of two buffer layouts chosen by the format code in
     * objArr[1].
     */
    private static Object createCodecBytes(Object[] objArr) {
        try {
            YuvImageConverter yuvImageConverter = (YuvImageConverter) objArr[0];
            int intValue = ((Number) objArr[1]).intValue();
            int counter = opIndex + 87;
            opState = counter % 128;
            Throwable failure;
            check: {
                if (counter % 2 == 0) {
                    ProbeKey probeKey = ProbeKey.AND1;
                    try {
                        Object[] callArgs = {probeKey};
                        Map methodCache = ReflectionCache.methodCache;
                        // The resolved Method is cached under a fixed key, so the class lookup
                        // runs only on the first call that finds no entry.
                        Object method = methodCache.get(-660802462);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ReflectionCache.resolveClass(30
                                    - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (char) (55994 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                    ExpandableListView.getPackedPositionType(0L) + 160))
                                    .getMethod("do", ProbeKey.class);
                            methodCache.put(-660802462, method);
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break check;
                    }
                    throw null;
                }
                ProbeKey probeKey = ProbeKey.AND1;
                try {
                    Object[] callArgs = {probeKey};
                    Map methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(-660802462);
                    if (method == null) {
                        method = ((Class) ReflectionCache.resolveClass(30 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) (55993 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                                TextUtils.indexOf("", '0', 0) + 161)).getMethod("do", ProbeKey.class);
                        methodCache.put(-660802462, method);
                    }
                    ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    failure = e;
                    break check;
                }
                // Code 19 returns getYBytes(); codes 21 and 2130706688 return getUvBytes(); any
                // other code throws IllegalArgumentException naming the code.
                if (intValue != 19) {
                    if (intValue != 21 && intValue != 2130706688) {
                        String valueOf = String.valueOf(intValue);
                        StringBuilder sb = new StringBuilder("Unsupported codec format ");
                        sb.append(valueOf);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    byte[] uvBytes = yuvImageConverter.getUvBytes();
                    opIndex = (opState + 117) % 128;
                    return uvBytes;
                }
                byte[] yBytes = yuvImageConverter.getYBytes();
                opIndex = (opState + 111) % 128;
                return yBytes;
            }
            // Method.invoke wraps the target's own exception in InvocationTargetException, so the
            // cause is thrown when present to surface the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Passes any throwable, checked ones included, up unchanged without declaring it.
            throw rethrow(thrown);
        }
    }

    static {
        opIndex = 0;
        opState = 1;
    }

    /**
     * Combines keyA, keyB and hash with bitwise and linear terms into op; values 1 to 5 select a
     * branch, and any other value returns the cached identity field.
     */
    public static Object dispatch(Object[] objArr, int keyA, int keyB, int hash) {
        int notB = ~keyB;
        int aOrHash = keyA | hash;
        int op = (notB | aOrHash) * 668 + ((keyA | ~(notB | hash)) * 1336
                + ((~aOrHash | notB) * -668 + (keyB * -667 + keyA * -1335)));
        Object result;
        if (op == 1) {
            result = createCodecBytes(objArr);
        } else if (op == 2) {
            // Converts every pixel to RGB, reading chroma from the 2x2 block that contains it.
            YuvImageConverter yuvImageConverter = (YuvImageConverter) objArr[0];
            opIndex = (opState + 41) % 128;
            float halfWidth = yuvImageConverter.width / 2.0F;
            int[] pixels = new int[yuvImageConverter.yPlane.length];
            int row = 0;
            int rowStart = 0;
            int pixel = 0;
            while (row < yuvImageConverter.height) {
                opIndex = (opState + 45) % 128;
                int col = 0;
                int source = rowStart;
                while (col < yuvImageConverter.width) {
                    int index = opIndex;
                    opState = RxUtils.combineMod((index | 0x22) << 1, index ^ 0x22, -1, 128);
                    // Maps a pixel to its chroma sample: with width 640, row 3 and col 5 this
                    // gives 2.5 + 1*320 = 322.5, truncated to 322.
                    int uvIndex = (int) (col / 2.0F + (int) (row / 2.0F) * halfWidth);
                    Object[] lumaArgs = new Object[1];
                    // Luma has 16 subtracted before going through ArithmeticHelper.dispatch; that
                    // result is the base for all three channels.
                    int lumaValue = (yuvImageConverter.yPlane[source] & 0xff) - 16;
                    lumaArgs[0] = lumaValue;
                    int luma = ((Integer) ArithmeticHelper.dispatch(lumaArgs, -149108828, 149108834, lumaValue))
                            .intValue();
                    int u = yuvImageConverter.uPlane[uvIndex] & 0xff;
                    int v = yuvImageConverter.vPlane[uvIndex] & 0xff;
                    // Fixed-point YUV to RGB with BT.601 chroma coefficients
                    int red = luma + v * 1436 / 1024 - 179;
                    int green = luma - (46549 * u / 131072) + 44 - (v * 93604 / 131072) + 91;
                    int blue = luma + u * 1814 / 1024 - 227;
                    Object[] redArgs = {red};
                    // Each channel passes through ArithmeticHelper.dispatch before being packed by
                    // Color.rgb.
                    int redValue = ((Integer) ArithmeticHelper.dispatch(redArgs, -149108828, 149108834, red)).intValue();
                    Object[] greenArgs = {green};
                    int greenValue = ((Integer) ArithmeticHelper.dispatch(greenArgs, -149108828, 149108834, green))
                            .intValue();
                    Object[] blueArgs = {blue};
                    pixels[pixel] = Color.rgb(redValue, greenValue,
                            ((Integer) ArithmeticHelper.dispatch(blueArgs, -149108828, 149108834, blue)).intValue());
                    source++;
                    col++;
                    opState = (opIndex + 39) % 128;
                    pixel++;
                }
                rowStart += yuvImageConverter.width;
                row++;
                opIndex = (opState + 65) % 128;
            }
            // The pixel array holds exactly width*height entries in row order, which matches the
            // bitmap's size.
            Bitmap bitmap = Bitmap.createBitmap(pixels, yuvImageConverter.width, yuvImageConverter.height,
                    Bitmap.Config.ARGB_8888);
            opIndex = (opState + 91) % 128;
            return bitmap;
        } else if (op == 3) {
            // Builds a planar buffer: all Y bytes, then all U bytes, then all V bytes.
            YuvImageConverter yuvImageConverter = (YuvImageConverter) objArr[0];
            int ySize = yuvImageConverter.width * yuvImageConverter.height;
            // For 640x480 this is 460800 bytes, with U starting at 307200 and V at 384000.
            byte[] bArr = new byte[((int) (((float) ySize) * 1.5f))];
            System.arraycopy(yuvImageConverter.yPlane, 0, bArr, 0, yuvImageConverter.yPlane.length);
            System.arraycopy(yuvImageConverter.uPlane, 0, bArr, ySize, yuvImageConverter.uPlane.length);
            System.arraycopy(yuvImageConverter.vPlane, 0, bArr, ySize + yuvImageConverter.uPlane.length,
                    yuvImageConverter.vPlane.length);
            opIndex = (opState + 65) % 128;
            result = bArr;
        } else if (op == 4) {
            result = createScaledBitmap(objArr);
        } else if (op == 5) {
            // Builds a buffer with all Y bytes first, followed by U and V samples that alternate.
            YuvImageConverter yuvImageConverter2 = (YuvImageConverter) objArr[0];
            opState = (opIndex + 73) % 128;
            int i2 = yuvImageConverter2.width * yuvImageConverter2.height;
            byte[] bArr2 = new byte[((int) (((float) i2) * 1.5f))];
            System.arraycopy(yuvImageConverter2.yPlane, 0, bArr2, 0, yuvImageConverter2.yPlane.length);
            opIndex = (opState + 21) % 128;
            int i3 = 0;
            // Interleaves the chroma samples, U first
            while (i3 < yuvImageConverter2.uPlane.length) {
                int counter = opIndex + 61;
                opState = counter % 128;
                if (counter % 2 == 0) {
                    int next = i2 + 24;
                    bArr2[i2] = yuvImageConverter2.uPlane[i3];
                    i2 = next + 31;
                    bArr2[next] = yuvImageConverter2.vPlane[i3];
                    i3 += 82;
                    continue;
                }
                // On the odd-counter path each chroma pair takes two adjacent bytes; for 640x480
                // the first U goes to 307200 and its V to 307201.
                int next = i2 + 1;
                bArr2[i2] = yuvImageConverter2.uPlane[i3];
                i2 = next + 1;
                bArr2[next] = yuvImageConverter2.vPlane[i3];
                i3++;
            }
            opState = (opIndex + 27) % 128;
            return bArr2;
        } else {
            // Returns the value cached at construction, boxed as a Long for the caller to unbox.
            YuvImageConverter yuvImageConverter3 = (YuvImageConverter) objArr[0];
            int index = opIndex;
            opState = (index + 73) % 128;
            long frameTime = yuvImageConverter3.identity;
            opState = (index + 73) % 128;
            result = frameTime;
        }
        return result;
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown as is; the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
