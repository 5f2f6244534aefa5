/*
 * Builds an offscreen OpenGL ES 2.0 render target from a color texture, a framebuffer and a depth
 * renderbuffer of the same size. The constructor creates and sizes all three, then leaves the
 * default framebuffer bound. attachToFramebuffer later sets the viewport, binds the framebuffer
 * and attaches the texture and renderbuffer, so drawing lands in the texture. syncState binds the
 * default framebuffer again. The getters read the id and size through dispatch, chosen by key sum.
 */
package com.jallelor.sdk.framebuffer;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RenderTarget {
    // Rolling counters whose parity decides which of the guarded branches runs.
    private static int dispatchState = 1;
    private static int dispatchPhase;
    private int height;
    private int renderbufferId = 0;
    private int framebufferId = 0;
    private int textureId = 0;
    private int texUnit;
    private int width;

    /**
     * Every GL call here needs a current GL context on the calling thread. texUnit goes straight
     * to glActiveTexture, so it is a GL_TEXTUREn constant rather than an index.
     */
    public RenderTarget(int width, int height, int texUnit) {
        this.width = width;
        this.height = height;
        this.texUnit = texUnit;
        int[] id = new int[1];
        GLES20.glActiveTexture(texUnit);
        this.textureId = ((Integer) GlUtils.dispatch(new Object[0], -1787861221, 1787861221, (int) System.currentTimeMillis())).intValue();
        // Allocates GL_TEXTURE_2D storage as RGBA unsigned bytes, four per pixel (the << 2). For
        // example, 256 x 128 needs 131072 bytes. A direct buffer starts zero-filled, so the
        // texture starts blank.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, ByteBuffer.allocateDirect((width * height) << 2).order(ByteOrder.nativeOrder()).asIntBuffer());
        // Sets linear min and mag filtering and clamp-to-edge wrapping on both axes, so no mipmaps
        // are needed and ES 2.0 accepts non-power-of-two sizes.
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // The one-element array is reused as the output slot for both the framebuffer id and the
        // renderbuffer id.
        GLES20.glGenFramebuffers(1, id, 0);
        this.framebufferId = id[0];
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        GLES20.glGenRenderbuffers(1, id, 0);
        this.renderbufferId = id[0];
        GLES20.glBindRenderbuffer(36161, this.renderbufferId);
        // Allocates 16-bit depth storage sized to match the texture, since attachments must share
        // dimensions for the framebuffer to be complete.
        GLES20.glRenderbufferStorage(36161, 33189, width, height);
        // Key sum 1 binds framebuffer 0, so construction ends with the default framebuffer active.
        dispatch(new Object[0], 1199975350, -1199975349, (int) System.currentTimeMillis());
    }

    public final void attachToFramebuffer() {
        dispatch(new Object[]{this}, 284253736, -284253733, System.identityHashCode(this));
    }

    public void setViewport() {
        dispatchPhase = (dispatchState + 45) % 128;
        // Covers the whole target so drawing fills the texture instead of reusing the previous
        // viewport.
        GLES20.glViewport(0, 0, this.width, this.height);
    }

    public static void syncState() {
        dispatch(new Object[0], 1199975350, -1199975349, (int) System.currentTimeMillis());
    }

    public final int getTextureId() {
        return ((Integer) dispatch(new Object[]{this}, 1017797300, -1017797298, System.identityHashCode(this))).intValue();
    }

    public final int getWidth() {
        return ((Integer) dispatch(new Object[]{this}, -22628975, 22628979, System.identityHashCode(this))).intValue();
    }

    public final int getHeight() {
        return ((Integer) dispatch(new Object[]{this}, 1655977000, -1655977000, System.identityHashCode(this))).intValue();
    }

    // The operation is chosen by the sum of the two keys; the last argument does not affect it.
    public static Object dispatch(Object[] args, int key, int keyOffset, int salt) {
        // Sum 1 rebinds the default framebuffer, 2 returns textureId, 3 attaches the target and 4
        // returns width. getHeight's sum of 0 falls through to default.
        switch (key + keyOffset) {
            case 1: {
                int next = dispatchState + 73;
                dispatchPhase = next % 128;
                GLES20.glBindFramebuffer(36160, 0);
                dispatchState = (dispatchPhase + 97) % 128;
                return null;
            }
            case 2: {
                RenderTarget target = (RenderTarget) args[0];
                int counter = dispatchState;
                int next = counter + 67;
                dispatchPhase = next % 128;
                int texture = target.textureId;
                if (next % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                dispatchPhase = (counter + 71) % 128;
                return Integer.valueOf(texture);
            }
            case 3: {
                RenderTarget target = (RenderTarget) args[0];
                int next = dispatchPhase + 73;
                dispatchState = next % 128;
                if (next % 2 == 0) {
                    target.setViewport();
                    GLES20.glBindFramebuffer(36160, target.framebufferId);
                    GLES20.glFramebufferTexture2D(36160, 36064, 5109, target.textureId, 0);
                } else {
                    target.setViewport();
                    GLES20.glBindFramebuffer(36160, target.framebufferId);
                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, target.textureId, 0);
                }
                // Attaches the depth renderbuffer at the depth attachment point, alongside the
                // color texture bound just above.
                GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, target.renderbufferId);
                return null;
            }
            case 4: {
                RenderTarget target = (RenderTarget) args[0];
                int counter = dispatchState;
                dispatchPhase = (counter + 77) % 128;
                int targetWidth = target.width;
                dispatchPhase = (counter + 49) % 128;
                return Integer.valueOf(targetWidth);
            }
            default: {
                RenderTarget target = (RenderTarget) args[0];
                int next = dispatchPhase + 109;
                dispatchState = next % 128;
                int targetHeight = target.height;
                if (next % 2 == 0) {
                    throw new NullPointerException();
                }
                return Integer.valueOf(targetHeight);
            }
        }
    }
}
