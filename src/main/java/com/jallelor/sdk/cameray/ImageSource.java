/*
 * Gives plane-by-plane access to a YUV image: row and pixel strides locate a byte within a plane,
 * which is read either singly or in bulk into a caller's array.
 */
package com.jallelor.sdk.cameray;

/**
 * A YUV image read plane by plane.
 */
interface ImageSource {
    enum PlaneIndex {
        Y,
        U,
        V
    }

    int getHeight();

    int getWidth();

    int getRowStride(PlaneIndex planeIndex);

    int getPixelStride(PlaneIndex planeIndex);

    byte readByte(PlaneIndex planeIndex, int position);

    void readBytes(PlaneIndex planeIndex, int position, byte[] destination, int offset, int length);
}
