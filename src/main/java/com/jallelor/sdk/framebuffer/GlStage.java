/*
 * Builds the quad's vertex buffer and its texture-coordinate buffer once, in the constructor. On
 * each call, bindTextures hands both buffers to a program along with the input textures.
 * bindTextures is protected and final, for subclasses' drawQuad to use. The matrix is applied only
 * at construction, so a changed transform needs a new stage.
 */
package com.jallelor.sdk.framebuffer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One stage of the GL pipeline: draws a full-screen quad (a triangle strip of four vertices) with
 * a shader program. The texture coordinates are the unit square mapped through the stage's
 * texture matrix (the camera surface's transform), and each input texture is bound to its own
 * texture unit and sampler ({@code uTexture}, then {@code uTexture2}, ...).
 */
public abstract class GlStage {
    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, so two
     * triangles cover clip space from -1 to 1.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Unit-square coordinates paired one for one with QUAD's corners, before the matrix maps them.
     */
    private static final float[] UNIT = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer positions;
    private final FloatBuffer texCoords;

    public GlStage(float[] matrix) {
        this.positions = buffer(QUAD);
        float[] mapped = new float[UNIT.length];
        float[] in = new float[4];
        float[] out = new float[4];
        for (int i = 0; i < UNIT.length; i += 2) {
            in[0] = UNIT[i];
            in[1] = UNIT[i + 1];
            // z 0 and w 1 make the point a position, so the matrix's translation applies. With the
            // identity matrix, mapped equals UNIT. A matrix computing y' = 1 - y maps (0,0) to
            // (0,1).
            in[2] = 0f;
            in[3] = 1f;
            Matrix.multiplyMV(out, 0, matrix, 0, in, 0);
            mapped[i] = out[0];
            mapped[i + 1] = out[1];
        }
        this.texCoords = buffer(mapped);
    }

    /** Draws the stage from the given source texture into a target of the given size. */
    public abstract void drawQuad(int sourceTexture, int width, int height);

    /**
     * Makes the program current, feeds it the quad, binds {@code textures[i]} to unit i and its
     * sampler, and sets the viewport to the first input's size.
     */
    protected final void bindTextures(int program, int[] textures, int[][] sizes) {
        GLES20.glUseProgram(program);
        attribute(program, "aPosition", positions);
        attribute(program, "aTextureCoord", texCoords);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Unit 0 pairs with uTexture, unit 1 with uTexture2 and unit 2 with uTexture3. A
            // sampler the program lacks gives -1 and is skipped.
            int sampler = GLES20.glGetUniformLocation(program, i == 0 ? "uTexture" : "uTexture" + (i + 1));
            if (sampler >= 0) {
                GLES20.glUniform1i(sampler, i);
            }
        }
        // Only sizes[0] sets the viewport and later entries are unread. An empty array leaves the
        // current viewport unchanged.
        if (sizes.length > 0) {
            GLES20.glViewport(0, 0, sizes[0][0], sizes[0][1]);
        }
    }

    private static void attribute(int program, String name, FloatBuffer data) {
        int location = GLES20.glGetAttribLocation(program, name);
        if (location < 0) {
            return;
        }
        // glVertexAttribPointer reads from the buffer's current position, so the buffer is rewound
        // to 0 before every call.
        data.position(0);
        // Two floats per vertex at a stride of 8 bytes (2 × 4) match the tightly packed arrays;
        // the array stays enabled afterwards.
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 8, data);
        GLES20.glEnableVertexAttribArray(location);
    }

    private static FloatBuffer buffer(float[] values) {
        // GL reads client arrays straight from memory, which needs a direct buffer in native byte
        // order, at 4 bytes per float.
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }
}
