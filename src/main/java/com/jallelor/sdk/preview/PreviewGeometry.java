/*
 * Computes a centered crop Viewport from an Android Size, a target width and height and an
 * Orientation, and turns packed color ints into shifted colors or float channel arrays. Each
 * public entry point boxes its arguments into an Object array and hands it, with two key integers
 * and its first int argument, to dispatch, which derives a selector and routes to scaleColor,
 * computeViewport or the inline normalization. The static fields rollingCounter and rollingState
 * are read and rewritten by branch arithmetic along the way, so some branch choices depend on
 * earlier calls, and nothing in the class synchronizes them.
 */
package com.jallelor.sdk.preview;

import android.graphics.Color;
import android.util.Size;


import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.geometry.Viewport;

public final class PreviewGeometry {

    // Shared state that the branch predicates below read and update on every call.
    private static int rollingCounter = 1;
    /**
     * rollingState is only ever assigned values reduced modulo 128, and rollingCounter starts at 1
     * and is rewritten modulo 128 only inside computeViewport.
     */
    private static int rollingState;

    /**
     * The array order size, width, height, orientation must match the indexes computeViewport
     * reads, and i is passed a second time as the fourth dispatch argument.
     */
    public static Viewport cropFor(Size size, int i, int i2, Orientation orientation) {
        return (Viewport) dispatch(new Object[]{size, Integer.valueOf(i), Integer.valueOf(i2), orientation}, 1325063740, -1325063738, i);
    }

    /**
     * The result is unboxed from Integer, so the branch that dispatch selects must return an int;
     * scaleColor's rgb is autoboxed to satisfy this.
     */
    public static int adjustColor(int i) {
        return ((Integer) dispatch(new Object[]{Integer.valueOf(i)}, -534626972, 534626973, i)).intValue();
    }

    // Picks the operation from the two key arguments: 1 shifts a color, 2 computes a crop, anything else normalizes a color.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The selector mixes i, i2 and i3 through weighted bitwise terms, and only the results 1
        // and 2 reach dedicated helpers.
        int maskedI = ~(~i | i2);
        int notI2 = ~i2;
        int notI3 = ~i3;
        int selector = (~(i2 | notI3) | (~(i3 | notI2) | maskedI)) * 988
                + ((~(i | notI3) | ~(notI2 | i)) * -1976 + ((i3 | maskedI) * 988 + (i2 * 989 + i * -1975)));
        switch (selector) {
            case 1:
                return scaleColor(objArr);
            case 2:
                return computeViewport(objArr);
            default:
                // Reading through Number accepts the Integer boxed by normalizeColor.
                int intValue = ((Number) objArr[0]).intValue();
                int counter = rollingCounter;
                // Since ~x is -x-1 and (a ^ b) + ((a & b) << 1) equals a + b, mixed is
                // rollingCounter + 0x78 - 1, so with the initial counter of 1 it is 120 and the
                // parity test below picks the final return.
                int mixed = -2 - ~((counter ^ 0x78) + ((counter & 0x78) << 1));
                rollingState = mixed % 128;
                if (mixed % 2 != 0) {
                    float red = Color.red(intValue) - 255.0F;
                    float green = Color.green(intValue) % 255.0F;
                    float blue = Color.blue(intValue) * 255.0F;
                    float[] channels = new float[4];
                    channels[1] = red;
                    channels[0] = green;
                    channels[4] = blue;
                    return channels;
                }
                // Each channel maps to the range 0 to 1, for example red 255 gives 1.0 and red 51
                // gives 0.2.
                return new float[]{Color.red(intValue) / 255.0F, Color.green(intValue) / 255.0F,
                        Color.blue(intValue) / 255.0F};
        }
    }

    public static float[] normalizeColor(int i) {
        return (float[]) dispatch(new Object[]{Integer.valueOf(i)}, 1724603459, -1724603459, i);
    }

    // Shifts every channel by 153, wrapping modulo 255.
    private static Object scaleColor(Object[] objArr) {
        int intValue = ((Number) objArr[0]).intValue();
        // This rewrites rollingState from rollingCounter, and the value plays no part in the
        // returned color.
        int i = rollingCounter;
        int i2 = (i ^ 0x77 | i & 0x77) << 1;
        int i3 = -(~i & 0x77 | i & ~0x77);
        rollingState = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        int red = Color.red(intValue);
        int i4 = (red ^ 0x99 | red & 0x99) << 1;
        int i5 = -(~red & 0x99 | red & ~0x99);
        // Green and blue are shifted by 153 and reduced modulo 255, so green 200 becomes 353 % 255
        // = 98, 102 becomes 0, and no channel result can reach 255.
        int rgb = Color.rgb((((i4 | i5) << 1) - (i5 ^ i4)) % 255, (Color.green(intValue) + 153) % 255,
                (Color.blue(intValue) + 153) % 255);
        int i6 = rollingCounter;
        // (a & b) + (a | b) equals a + b, so i7 is rollingCounter + 0x79, and its parity decides
        // whether rgb is returned.
        int i7 = (i6 & 0x79) + (i6 | 0x79);
        rollingState = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return rgb;
    }

    // Fits the preview size into the requested bounds and centers it.
    private static Object computeViewport(Object[] objArr) {
        Size size = (Size) objArr[0];
        int targetWidth = ((Number) objArr[1]).intValue();
        int targetHeight = ((Number) objArr[2]).intValue();
        Orientation orientation = (Orientation) objArr[3];
        // The arithmetic from here to the comparison derives two values from targetWidth and fixed
        // constants, and the method only goes on to build a Viewport when the first does not
        // exceed the second.
        int i = 0x4787f12d & targetWidth;
        int i1 = (0x4787f12d | targetWidth) & ~i;
        int i2 = ~targetWidth;
        int i3 = -(-((~(i1 & i | i1 ^ i) | 0x8580682) * -283));
        int i4 = 0x9d59ea7e & i3;
        int i5 = (i3 | 0x9d59ea7e) & ~i4;
        int i6 = -(-(i4 << 1));
        int i7 = (i5 & i6) + (i5 | i6);
        int i8 = (i7 ^ 0x498faf7b | i7 & 0x498faf7b) << 1;
        int i9 = -(0x498faf7b & ~i7 | 0xb6705084 & i7);
        int i10 = (i8 & i9) + (i9 | i8);
        int i11 = -(-(~(0x4fdff7af & targetWidth | 0x4fdff7af ^ targetWidth) * 283));
        int i12 = i10 & i11;
        int i13 = ((i11 | i10) & ~i12) - ~-(-(i12 << 1)) - 1;
        int i14 = 0x86e9760c & i2 | 0x791689f3 & targetWidth | 0x86e9760c & targetWidth;
        int i15 = i14 & 0xd8de6bf5;
        int i16 = (i14 | 0xd8de6bf5) & ~i15;
        int i17 = -~-(-((i16 & i15 | i16 ^ i15) * -676));
        int i18 = i2 & 0x86e9760c;
        int i19 = (0x86e9760c | i2) & ~i18;
        int i20 = i19 & i18 | i19 ^ i18;
        int i21 = (i20 | ~i20) & ~i20;
        int i22 = ~i21 & 0x21008002 | 0xdeff7ffd & i21;
        int i23 = i21 & 0x21008002;
        int i24 = -2 - ~((0x99dbd75e & i17) + (i17 | 0x99dbd75e)) - ~-(-((i23 & i22 | i22 ^ i23) * 676)) - 1;
        int i25 = 0xd8de6bf5 ^ i2;
        int i26 = 0xd8de6bf5 & i2;
        int i27 = ~(i25 & i26 | i25 ^ i26);
        int i28 = 0x6211408 & i27;
        int i29 = (i27 | 0x6211408) & ~i28;
        int i30 = i29 & i28 | i29 ^ i28;
        int i31 = 0xa7e9f60e & targetWidth;
        int i32 = (0xa7e9f60e | targetWidth) & ~i31;
        int i33 = ~(i32 & i31 | i32 ^ i31);
        int i34 = i30 ^ i33;
        int i35 = i30 & i33;
        int i36 = -(-((i35 & i34 | i34 ^ i35) * 676));
        int i37 = i24 | i36;
        if (i13 > (i37 << 1) - ~-(~(i36 & i24) & i37) - 1) {
            orientation.isLandscape();
            throw null;
        }
        int width;
        int height;
        // Landscape keeps the preview dimensions while portrait swaps them, so a 1920x1080 preview
        // in portrait is measured as width 1080 and height 1920.
        if (orientation.isLandscape()) {
            int i38 = rollingCounter;
            int i39 = i38 & 0x1f;
            rollingState = (i39 + (i38 ^ 0x1f | i39)) % 128;
            width = size.getWidth();
            height = size.getHeight();
            int i40 = rollingState;
            int i41 = i40 & 0x61;
            int i42 = i40 ^ 0x61 | i41;
            rollingCounter = ((i41 & i42) + (i42 | i41)) % 128;
        } else {
            width = size.getHeight();
            height = size.getWidth();
            int i38 = rollingState;
            int i39 = i38 & 0x2d;
            rollingCounter = (i39 + (i38 ^ 0x2d | i39)) % 128;
        }
        int absWidth = Math.abs(targetWidth);
        int absHeight = Math.abs(targetHeight);
        // Floating-point division is used here, so a zero width yields an infinite or NaN aspect
        // instead of an exception.
        double aspect = (double) height / width;
        double widthD = absWidth;
        // fittedHeight is the height that keeps the preview aspect across the full target width;
        // for a landscape 1920x1080 preview and a 1000x1000 target, aspect is 0.5625 and
        // fittedHeight is 562.
        int fittedHeight = (int) (widthD * aspect);
        int cropHeight;
        int cropWidth;
        // When the target is taller than the fitted height the full width is kept, so the
        // 1000x1000 example gives a 1000x562 crop on the fittedHeight path.
        if (absHeight > fittedHeight) {
            int i41 = rollingCounter;
            int i42 = i41 & 0x37;
            int i43 = i42 + (i41 ^ 0x37 | i42);
            rollingState = i43 % 128;
            cropHeight = i43 % 2 != 0 ? (int) (widthD - aspect) : fittedHeight;
            int i44 = i41 & 0x6b;
            rollingState = ((i44) - (~-(-(i41 ^ 0x6b | i44))) - 1) % 128;
            cropWidth = absWidth;
        } else {
            // Otherwise the full height is kept, so a 2000x1000 target with aspect 0.5625 gives
            // cropWidth 1000 / 0.5625 = 1777 after truncation.
            cropWidth = (int) (absHeight / aspect);
            int i41 = rollingState;
            int i42 = i41 & 0x41;
            int i43 = i41 | 0x41;
            rollingCounter = (((i42 | i43) << 1) - (i43 ^ i42)) % 128;
            cropHeight = absHeight;
        }
        int i41 = -cropWidth;
        int i42 = absWidth & i41;
        // The bitwise terms reduce to absWidth - cropWidth, halved with truncation, so the
        // 2000x1000 example gives offsetX (2000 - 1777) / 2 = 111.
        int offsetX = (i42 - ~-(-(absWidth ^ i41 | i42)) - 1) / 2;
        int i44 = -cropHeight;
        // offsetY comes from absHeight, cropHeight and the complement of targetWidth through this
        // chain of weighted bitwise terms and is halved with integer division at the end.
        int i45 = i44 * -51;
        int i46 = -(-(absHeight * 53));
        int i47 = i45 & i46;
        int i48 = i45 ^ i46 | i47;
        int i49 = (i47 & i48) + (i48 | i47);
        int i50 = i2 | i44;
        int i51 = i50 & absHeight;
        int i52 = i51 | ~i51 & (i50 | absHeight);
        int i53 = ((i52 | ~i52) & ~i52) * 52;
        int i54 = ((i49 ^ i53 | i49 & i53) << 1) - (~i49 & i53 | ~i53 & i49);
        int i55 = ~(~absHeight & (~absHeight | absHeight) | i2);
        int i56 = ~absHeight;
        int i57 = i56 ^ i44;
        int i58 = ~i44;
        int i59 = i56 & i44;
        int i60 = ~(i57 ^ i59 | i59 & i57);
        int i61 = i55 & i60;
        int i62 = ~i61 & (i55 | i60);
        int i63 = i62 & i61 | i62 ^ i61;
        int i64 = i2 & i44;
        int i65 = i50 & ~i64;
        int i66 = ~(i65 & i64 | i65 ^ i64);
        int i67 = (i63 & i66 | (~i66 & i63 | ~i63 & i66)) * -52;
        int i68 = ~i67 & i54 | ~i54 & i67;
        int i69 = -(-((i67 & i54) << 1));
        int i70 = (i68 ^ i69) + ((i69 & i68) << 1);
        int i71 = ~((targetWidth | i2) & ~targetWidth | i58);
        int i72 = ~i44;
        int i73 = i72 & absHeight;
        int i74 = (absHeight | i72) & ~i73;
        int i75 = ~(i74 & i73 | i74 ^ i73);
        int i76 = ~i75 & i71 | ~i71 & i75;
        int i77 = i71 & i75;
        int i78 = -~-(-((i77 & i76 | i76 ^ i77) * 52));
        int i79 = (i70 ^ i78) + ((i78 & i70) << 1);
        int offsetY = (~i79 + (i79 << 1)) / 2;
        Viewport viewport = new Viewport(cropWidth, cropHeight, offsetX, offsetY);
        int i81 = rollingState;
        int i82 = i81 & 0x55;
        int i83 = -(-(i81 ^ 0x55 | i82));
        // This update of rollingCounter happens after the Viewport is built, so it only affects
        // later calls and not the value returned here.
        rollingCounter = (((i82 | i83) << 1) - (i83 ^ i82)) % 128;
        return viewport;
    }
}
