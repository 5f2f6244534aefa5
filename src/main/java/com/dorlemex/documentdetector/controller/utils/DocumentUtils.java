package com.dorlemex.documentdetector.controller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Helpers for the document screens: images passed as Base64 text, and masked input.
 */
public final class DocumentUtils {
    private DocumentUtils() {
    }

    /**
     * The image a Base64 text holds, or null when it is not an image.
     */
    public static Bitmap decodeImage(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The text without a mask's separators (. - / ( ) : and spaces).
     */
    public static String unmask(String text) {
        return text.replaceAll("[.\\-/():\\s]", "");
    }
}
