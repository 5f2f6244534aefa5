/*
 * Wraps an android.media.Image so that each PlaneIndex constant maps to the image plane at its
 * ordinal and to that plane's ByteBuffer. Both maps are filled once, in the constructor. The
 * getters report the image size and per-plane strides, readByte reads one byte at an absolute
 * position, and readBytes copies a run of bytes into a caller's array. The static dispatch reaches
 * all six members through one Object[] call.
 */
package com.jallelor.sdk.cameray;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

final class ImagePlaneAccessor implements ImageSource {
    private final Map<ImageSource.PlaneIndex, ByteBuffer> bufferByIndex = new HashMap<>();
    private final Image image;
    private final Map<ImageSource.PlaneIndex, Image.Plane> planeByIndex = new HashMap<>();

    public ImagePlaneAccessor(Image image) {
        this.image = image;
        for (ImageSource.PlaneIndex planeIndex : ImageSource.PlaneIndex.values()) {
            // The image must have at least as many planes as PlaneIndex has constants; otherwise
            // indexing getPlanes() throws ArrayIndexOutOfBoundsException.
            this.planeByIndex.put(planeIndex, this.image.getPlanes()[planeIndex.ordinal()]);
            this.bufferByIndex.put(planeIndex, this.image.getPlanes()[planeIndex.ordinal()].getBuffer());
        }
    }

    /**
     * Shared entry point: the member is chosen by the sum of the two keys, the third argument is ignored.
     */
    public static Object dispatch(Object[] args, int keyLow, int keyHigh, int noise) {
        ImagePlaneAccessor accessor = (ImagePlaneAccessor) args[0];
        // args[0] is the accessor, args[1] a PlaneIndex and args[2] a boxed number. For example,
        // keys 1 and 3 sum to 4 and read the byte at args[2] from plane args[1]. Any sum outside 1
        // to 5 runs readBytes, with args[3] as the array and args[4] and args[5] as offset and
        // length, and returns null.
        switch (keyLow + keyHigh) {
            case 1:
                return accessor.getWidth();
            case 2:
                return accessor.getPixelStride((ImageSource.PlaneIndex) args[1]);
            case 3:
                return accessor.getRowStride((ImageSource.PlaneIndex) args[1]);
            case 4:
                return accessor.readByte((ImageSource.PlaneIndex) args[1], ((Number) args[2]).intValue());
            case 5:
                return accessor.getHeight();
            default:
                accessor.readBytes((ImageSource.PlaneIndex) args[1], ((Number) args[2]).intValue(), (byte[]) args[3],
                        ((Number) args[4]).intValue(), ((Number) args[5]).intValue());
                return null;
        }
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final int getRowStride(ImageSource.PlaneIndex planeIndex) {
        return this.planeByIndex.get(planeIndex).getRowStride();
    }

    @Override
    public final int getPixelStride(ImageSource.PlaneIndex planeIndex) {
        return this.planeByIndex.get(planeIndex).getPixelStride();
    }

    @Override
    public final byte readByte(ImageSource.PlaneIndex planeIndex, int position) {
        // An absolute get, so the buffer position stays unchanged.
        return this.bufferByIndex.get(planeIndex).get(position);
    }

    @Override
    public final void readBytes(ImageSource.PlaneIndex planeIndex, int dstOffset, byte[] srcOffset, int offset, int length) {
        ByteBuffer byteBuffer = this.bufferByIndex.get(planeIndex);
        ((Buffer) byteBuffer).position(dstOffset);
        // This relative get moves the position forward by length and throws
        // BufferUnderflowException if fewer than length bytes remain after the position set above.
        byteBuffer.get(srcOffset, offset, length);
    }
}
