/*
 * A RenderTarget whose setViewport override points the GL viewport at the rectangle stored at
 * construction. setViewport calls the static dispatch with a key and offset summing to 0. dispatch
 * ignores those values, always reads the Viewport and calls glViewport, and updates the shared
 * static branchState on the way.
 */
package com.jallelor.sdk.geometry;

import android.opengl.GLES20;

import com.jallelor.sdk.framebuffer.RenderTarget;

public final class TextureViewport extends RenderTarget {

    // Obfuscation counters updated on each call.
    private static int branchState = 1;

    private static int branchSeed;

    private Viewport viewport;

    public TextureViewport(int width, int height, Viewport viewport) {
        super(width, height, 33992);
        this.viewport = viewport;
    }

    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        TextureViewport target = (TextureViewport) args[0];
        int seed = branchSeed;
        branchState = ((seed & ~0x29
                | ~seed & 0x29) + ((seed & 0x29) << 1)) % 128;
        Viewport viewport = target.viewport;
        // glViewport takes x, y, width, height, while the Viewport constructor takes size first;
        // it acts on the GL context current on the calling thread.
        GLES20.glViewport(viewport.originX, viewport.originY, viewport.width, viewport.height);
        int laterSeed = branchSeed;
        int masked = laterSeed & 0x37;
        branchState = (masked
                + (laterSeed ^ 0x37 | masked)) % 128;
        return null;
    }

    @Override
    public final void setViewport() {
        dispatch(new Object[]{this}, 1931012374, -1931012374, System.identityHashCode(this));
    }
}
