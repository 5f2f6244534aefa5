/*
 * Immutable pixel rectangle that TextureViewport hands to glViewport as origin and size.
 */
package com.jallelor.sdk.geometry;

public final class Viewport {
    public final int height;
    public final int originX;
    public final int originY;
    public final int width;

    /**
     * Argument order is width and height first, then the origin.
     */
    public Viewport(int width, int height, int originX, int originY) {
        this.width = width;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
    }
}
