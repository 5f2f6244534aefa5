package com.jallelor.sdk.imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * Bitmap and display helpers. The public entry points route through
 * {@link #dispatch(Object[], int, int, int)}, whose key arguments select
 * the body that runs.
 */
public final class BitmapUtils {
    private static int stateA = 1;
    private static int stateB = 0;

    /**
     * Crop {@code source} at {@code (x, y)} to at most {@code (width, height)}
     * and return the crop as a new greyscale bitmap. Null if the bitmap could
     * not be created.
     *
     * @param source input bitmap
     * @param x left, pixels
     * @param y top, pixels
     * @param width crop width
     * @param height crop height
     * @return new Bitmap or null
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height) {
        // The constant pair sent here selects the crop body in dispatch. x is passed only as the
        // selector argument.
        Object result = dispatch(new Object[]{source, (Object) x, (Object) y, (Object) width, (Object) height},
                -807064297, 807064297, x);
        return (Bitmap) result;
    }

    /**
     * Product of the display's width and height in millimetres, derived from
     * {@code widthPixels / xdpi * 25.4} and {@code heightPixels / ydpi * 25.4}.
     *
     * @return display area in square millimetres
     */
    public static double screenSizeInches() {
        // A different constant pair routes this call to computeScreenArea. The selector argument
        // is ignored for the choice.
        return (double) dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis());
    }

    // ── method bodies ──────────────────────────────────────────────────

    private static Object createGrayscaleCrop(Object[] args) {
        // Draws the crop region onto a fresh bitmap through a desaturating colour filter.
        Bitmap source = (Bitmap) args[0];
        int x = (Integer) args[1], y = (Integer) args[2];
        int width = (Integer) args[3], height = (Integer) args[4];
        int state = stateA;
        stateB = ((state ^ 9) + ((state & 9) << 1)) % 128;
        // Only the size is clamped to the source; the offset is not. With a 100 px wide source,
        // x=80 and width=50, the result is 50 px wide and columns 20 to 49 stay transparent.
        int croppedW = Math.min(width, source.getWidth());
        int croppedH = Math.min(height, source.getHeight());
        Bitmap result = Bitmap.createBitmap(croppedW, croppedH, Bitmap.Config.ARGB_8888);
        if (result == null) {
            int current = stateB;
            int next = (current ^ 0x3f) + ((current & 0x3f) << 1);
            stateA = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            int low = current & 0x31;
            int high = current | 0x31;
            stateA = (((low | high) << 1) - (high ^ low)) % 128;
            return null;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        float r = 0.2126f, g = 0.7152f, bl = 0.0722f, zero = 0.0f, one = 1.0f;
        float[] matrix = {r, g, bl, zero, zero, r, g, bl, zero, zero, r, g, bl, zero, zero, zero, zero, zero, zero, one, zero};
        ColorMatrix colorMatrix = new ColorMatrix(matrix);
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawing at (-x, -y) shifts the wanted region onto the result's origin.
        canvas.drawBitmap(source, -x, -y, paint);
        int current = stateB;
        int next = -2 - ~((current & 0x64) + (current | 0x64));
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    private static Object computeScreenArea() {
        // Returns the display's width times height in millimetres.
        int state = stateA;
        int shared = state & 0x6b;
        stateB = (((state ^ 0x6b | shared) << 1) - ((state | 0x6b) & ~shared)) % 128;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Pixels divided by dpi gives inches, and 25.4 converts that to mm. For example, 1080 px
        // at 420 dpi is about 65.3 mm.
        double widthMm = (metrics.widthPixels / metrics.xdpi) * 25.4;
        double heightMm = (metrics.heightPixels / metrics.ydpi) * 25.4;
        // The result is an area in square millimetres, not a length in inches.
        double area = widthMm * heightMm;
        int current = stateA;
        int common = current & 0x7d;
        int rest = (current | 0x7d) & ~common;
        int carry = -(-(common << 1));
        stateB = (((rest | carry) << 1) - (rest ^ carry)) % 128;
        return area;
    }

    /**
     * The arithmetic test picks a body from variant and check. Callers must pass one of the two
     * constant pairs used above.
     */
    public static Object dispatch(Object[] args, int variant, int check, int selector) {
        int notVariant = ~variant;
        Object result;
        if ((~(variant | check) | ~(selector | notVariant)) * 433
                + ((~(~check | selector) | notVariant) * -433
                + (~(~selector | notVariant | check) * 433 + (check * 434 + variant * -432))) != 1) {
            result = createGrayscaleCrop(args);
        } else {
            result = computeScreenArea();
        }
        return result;
    }
}
