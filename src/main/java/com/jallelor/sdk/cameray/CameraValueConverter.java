/*
 * Converts camera values (integers, floats, numeric strings, focal lengths from
 * CameraCharacteristics, rectangles) into Doubles, Floats or rescaled Rects. Each public wrapper
 * packs its arguments into an Object array and calls dispatch with two keys whose sum picks a
 * private handler; for example, 1477304224 + -1477304220 = 4 selects readFocalLength. Every
 * handler reads and rewrites the static counters primaryState and secondaryState modulo 128, so
 * each call's path depends on the calls made before it across all methods. Strings containing a
 * slash are passed to Expressions rather than parsed directly.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;


import com.jallelor.sdk.imaging.Expressions;

public final class CameraValueConverter {
    // Guard counters that every conversion updates; some of their parities make a call fail
    private static int primaryState = 1;
    /**
     * Starts at the int default of 0, while primaryState starts at 1.
     */
    private static int secondaryState;

    public static Float getFocalLength(CameraCharacteristics characteristics) {
        // The keys sum to 4, so readFocalLength handles this call.
        return (Float) dispatch(new Object[]{characteristics}, 1477304224, -1477304220, (int) System.currentTimeMillis());
    }

    public static Double parseDouble(String string) {
        // The keys sum to 2, so convertString handles this call.
        return (Double) dispatch(new Object[]{string}, 810273992, -810273990, (int) System.currentTimeMillis());
    }

    public static Double floatToDouble(Float number) {
        // The keys sum to 1, so convertFloat handles this call.
        return (Double) dispatch(new Object[]{number}, -2050782144, 2050782145, (int) System.currentTimeMillis());
    }

    public static Double toDouble(Integer number) {
        // The keys sum to 0, which no case matches, so the default branch sends this call to
        // convertInteger.
        return (Double) dispatch(new Object[]{number}, 1403371273, -1403371273, (int) System.currentTimeMillis());
    }

    // The operation is chosen by the sum of the two keys; the last argument does not affect the choice
    public static Object dispatch(Object[] args, int firstKey, int secondKey, int noise) {
        // The sum uses Java int arithmetic and wraps on overflow; the key pairs used in this class
        // add up to small values from 0 to 4.
        switch (firstKey + secondKey) {
            case 1:
                return convertFloat(args);
            case 2:
                return convertString(args);
            case 3:
                return scaleAroundCenter(args);
            case 4:
                return readFocalLength(args);
            default:
                return convertInteger(args);
        }
    }

    public static Rect scaleRect(Rect rect, Double number) {
        // The keys sum to 3, so scaleAroundCenter handles this call.
        return (Rect) dispatch(new Object[]{rect, number}, -1809884790, 1809884793, (int) System.currentTimeMillis());
    }

    private static Object convertInteger(Object[] args) {
        Integer number = (Integer) args[0];
        int state = secondaryState;
        primaryState = (state + 95) % 128;
        // A null Integer gives a null result instead of a conversion.
        if (number == null) {
            primaryState = ((state & 0x12) + (state | 0x12) + -1) % 128;
            return null;
        }
        Double result;
        try {
            // Widening an int to double is exact, so for example 7 becomes 7.0.
            result = (double) number.intValue();
        } catch (NumberFormatException e) {
            return null;
        }
        int next = primaryState + 23;
        secondaryState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object convertFloat(Object[] args) {
        Float number = (Float) args[0];
        int state = secondaryState;
        primaryState = (state + 21) % 128;
        // A null Float gives a null result, though the counter step decides whether the call
        // returns.
        if (number == null) {
            int next = state + 91;
            primaryState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return null;
        }
        Double result;
        try {
            // Widening float to double keeps the float's value exactly, so 0.1f becomes
            // 0.10000000149011612 rather than 0.1.
            result = (double) number.floatValue();
        } catch (NumberFormatException e) {
            return null;
        }
        int next = primaryState + 99;
        secondaryState = next % 128;
        if (next % 2 != 0) {
            int trap = 7 / 0;
        }
        return result;
    }

    // Shrinks the rectangle by the given factor while keeping its centre
    private static Object scaleAroundCenter(Object[] args) {
        Rect rect = (Rect) args[0];
        // The factor must be non-null because it is unboxed for both divisions.
        Double factor = (Double) args[1];
        int width = rect.width();
        // Each side is divided by the factor and truncated toward zero. For example,
        // Rect(10,20,110,80) with factor 2 gives width 100 → 50 and height 60 → 30, so left =
        // 10+25 = 35, top = 20+15 = 35, and the result is (35,35,85,65). A factor below 1 enlarges
        // the rectangle instead.
        int scaledWidth = (int) (width / factor.doubleValue());
        int height = rect.height();
        int scaledHeight = (int) (height / factor.doubleValue());
        int left = rect.left + (width - scaledWidth) / 2;
        int top = rect.top + (height - scaledHeight) / 2;
        Rect scaled = new Rect(left, top, left + scaledWidth, top + scaledHeight);
        int next = secondaryState + 107;
        primaryState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return scaled;
    }

    private static Object convertString(Object[] args) {
        String condition = (String) args[0];
        int state = (secondaryState + 19) % 128;
        primaryState = state;
        if (condition == null) {
            state += 80;
            secondaryState = (state - 1) % 128;
            int next = secondaryState + 111;
            primaryState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return null;
        }
        // Only strings containing '/' go to Expressions, with the new Expressions instance and the
        // string as parameters. The key pair sums to 5, and the returned Double is unboxed and
        // then reboxed.
        if (condition.contains("/")) {
            Object[] params = new Object[2];
            Expressions expressions = (Expressions) (params[0] = new Expressions());
            params[1] = condition;
            Double result = ((Double) Expressions.dispatch(params, 1715876084, -1715876079,
                    System.identityHashCode(expressions))).doubleValue();
            int current = secondaryState;
            primaryState = ((current & 0x70) + (current | 0x70) + 1) % 128;
            return result;
        }
        Double result;
        try {
            // Double.valueOf trims surrounding whitespace and accepts forms such as "2.5", "1e3"
            // or "NaN". Text it cannot parse makes the method return null.
            result = Double.valueOf(condition);
        } catch (NumberFormatException e) {
            return null;
        }
        primaryState = (secondaryState + 15) % 128;
        return result;
    }

    private static Object readFocalLength(Object[] args) {
        CameraCharacteristics characteristics = (CameraCharacteristics) args[0];
        int state = primaryState + 105;
        secondaryState = state % 128;
        if (state % 2 != 0) {
            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            throw null;
        }
        // The lookup can yield null when the device reports no focal lengths; that case returns
        // null below.
        float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focalLengths == null) {
            secondaryState = (primaryState + 63) % 128;
            return null;
        }
        // Only the first listed focal length is used, so an empty array would raise
        // ArrayIndexOutOfBoundsException here.
        Float focalLength = focalLengths[0];
        int next = primaryState + 99;
        secondaryState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return focalLength;
    }
}
