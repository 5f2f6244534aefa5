/*
 * Loads shader text from raw resources, compiles and links it into an OpenGL ES 2.0 program, and
 * creates linear-filtered textures. Every entry point wraps its arguments in an Object array and
 * calls dispatch with two fixed keys plus a third value. Dispatch computes a case number from the
 * keys and runs one of six private implementations. createProgramFromResources reads both texts
 * through the keys readRawResourceAsString uses, then passes them on with createProgram's keys to
 * the routine that compiles a vertex and a fragment shader and links them. Each implementation
 * also rewrites the shared static mixSeed and mixIndex, and every GLES call needs a current GL
 * context on the calling thread.
 */
package com.jallelor.sdk.framebuffer;

import android.content.Context;
import android.opengl.GLES20;

import com.jallelor.sdk.logging.IPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GlUtils {
    // State that is mixed on every call; its parity decides the trap branches below.
    private static int mixSeed = 1;
    /**
     * Partner of mixSeed: each implementation derives one of the pair from the other and reduces
     * it with Java's sign-keeping remainder by 128.
     */
    private static int mixIndex= 0;

    /**
     * The resource id serves both as the payload and as the third key.
     */
    private static String readRawResourceAsString(Context context, int resId) {
        return (String) GlUtils.dispatch(new Object[]{context, resId}, 499207737, -499207732, resId);
    }

    /**
     * The shader type serves both as the payload and as the third key.
     */
    private static int compileShader(int type, String source) {
        return (Integer) GlUtils.dispatch(new Object[]{type, source}, 531169622, -531169621, type);
    }

    /**
     * The texture target is passed both as the only argument and as the third key.
     */
    public static int identity(int glTextureTarget) {
        return (Integer) GlUtils.dispatch(new Object[]{glTextureTarget}, -1111778435, 1111778438, glTextureTarget);
    }

    public static int loadProgram(Context context, int vertexShaderResId, int fragmentShaderResId) {
        return (Integer) GlUtils.dispatch(new Object[]{context, vertexShaderResId, fragmentShaderResId}, -1511034375, 1511034377, vertexShaderResId);
    }

    public static int texture2DTarget() {
        // The current time, truncated to int, fills the third key, and the argument array is
        // empty.
        return (Integer) GlUtils.dispatch(new Object[0], -1787861221, 1787861221, (int) System.currentTimeMillis());
    }

    public static int createProgram(String vertexShader, String fragmentShader) {
        return (Integer) GlUtils.dispatch(new Object[]{vertexShader, fragmentShader}, -344843295, 344843299, (int) System.currentTimeMillis());
    }

    /**
     * Expects objArr[0] to be a Number texture target and returns the generated texture name boxed
     * as an Integer.
     */
    private static Object createTexture(Object[] objArr) {
        int target = ((Number) objArr[0]).intValue();
        int index = mixIndex;
        mixSeed = (((index | 41) << 1) - (~-(~index & 41 | index & ~41)) - 1) % 128;
        int[] textures = new int[1];
        // Generates exactly one texture name and binds it, so the following glTexParameter calls
        // apply to that texture.
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        // 36197 is GL_TEXTURE_EXTERNAL_OES. It gets linear min and mag filters (10241 and 10240
        // set to 9729, GL_LINEAR) and GL_CLAMP_TO_EDGE (33071) wrapping on both axes.
        if (target == 36197) {
            int seed = mixSeed;
            int sum = (seed ^ 126) + ((seed & 126) << 1);
            mixIndex = (~sum + (sum << 1)) % 128;
            GLES20.glTexParameterf(36197, 10241, 9729.0f);
            GLES20.glTexParameterf(36197, 10240, 9729.0f);
            GLES20.glTexParameteri(36197, 10242, 33071);
            GLES20.glTexParameteri(36197, 10243, 33071);
            int index2 = mixIndex;
            mixSeed = ((79 & index2) + (index2 | 79)) % 128;
        } else {
            // Any other target sets its parameters on GL_TEXTURE_2D (3553) rather than on the
            // passed target. It gets linear filtering and GL_REPEAT (10497) wrapping on S and T.
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameteri(3553, 10242, 10497);
            GLES20.glTexParameteri(3553, 10243, 10497);
            int seed = mixSeed;
            mixIndex = (-2 - ~((seed ^ 16) + ((seed & 16) << 1))) % 128;
        }
        int texture = textures[0];
        int next = mixIndex + 9;
        mixSeed = next % 128;
        if (next % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            return texture;
        }
        return texture;
    }

    /**
     * Expects a Context and two Number resource ids, and returns whatever the linking routine
     * yields as an Integer.
     */
    private static Object createProgramFromResources(Object[] objArr) {
        Context context = (Context) objArr[0];
        int vertexResId = ((Number) objArr[1]).intValue();
        int fragmentResId = ((Number) objArr[2]).intValue();
        int index = mixIndex;
        int shifted = (index ^ 53 | index & 53) << 1;
        int negated = -(~index & 53 | index & ~53);
        mixSeed = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        // The vertex text is read before the fragment text. A read that hits an IOException
        // produces an empty string, which is still passed on to compilation.
        String vertexSource = (String) GlUtils.dispatch(new Object[]{context, vertexResId}, 499207737, -499207732, vertexResId);
        String fragmentSource = (String) GlUtils.dispatch(new Object[]{context, fragmentResId}, 499207737, -499207732, fragmentResId);
        // Both sources go through the keys createProgram uses, so compiling and linking happen
        // there.
        int program = (Integer) GlUtils.dispatch(new Object[]{vertexSource, fragmentSource}, -344843295, 344843299, (int) System.currentTimeMillis());
        int next = mixIndex + 73;
        mixSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 41 / 0;
            return program;
        }
        return program;
    }

    /**
     * Expects a Number shader type and a String source. Returns the shader handle on success and 0
     * when glCreateShader cannot create a shader.
     */
    private static Object compileShaderInternal(Object[] objArr) {
        int type = ((Number) objArr[0]).intValue();
        String source = (String) objArr[1];
        int seed = mixSeed;
        int mixed = (seed & 107) - ~(seed | 107) - 1;
        mixIndex = mixed % 128;
        if (mixed % 2 != 0) {
            GLES20.glCreateShader(type);
            throw null;
        }
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            int index = mixIndex;
            mixSeed = ((index & ~79 | ~index & 79) - (~((index & 79) << 1)) - 1) % 128;
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        // 35713 is GL_COMPILE_STATUS, and a stored value of zero means compilation failed.
        GLES20.glGetShaderiv(shader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            int seed2 = mixSeed;
            int common = seed2 & 113;
            int rest = (seed2 | 113) & ~common;
            int doubled = -(-(common << 1));
            int mixed2 = (rest ^ doubled) + ((rest & doubled) << 1);
            mixIndex = mixed2 % 128;
            int result;
            if (mixed2 % 2 != 0) {
                // On failure, the shader's info log goes to IPLog under the tag MyGLUtils, and the
                // shader is then deleted, so its handle is not returned.
                IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(shader)}, -1813282620, 1813282620, (int) System.currentTimeMillis());
                GLES20.glDeleteShader(shader);
                result = 1;
            } else {
                IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(shader)}, -1813282620, 1813282620, (int) System.currentTimeMillis());
                GLES20.glDeleteShader(shader);
                result = 0;
            }
            int seed3 = mixSeed;
            int mixed3 = ((seed3 ^ 15 | seed3 & 15) << 1) - (~seed3 & 15 | seed3 & ~15);
            mixIndex = mixed3 % 128;
            if (mixed3 % 2 != 0) {
                int trap = 36 / 0;
                return result;
            }
            return result;
        }
        // The compiled shader handle is returned only on this path, after the status check passes.
        mixSeed = ((mixIndex + 95) % 128);
        return shader;
    }

    /**
     * Takes no arguments and returns identity(3553), where 3553 is GL_TEXTURE_2D.
     */
    private static Object getTexture2DTargetValue(Object[] objArr) {
        int seed = mixSeed;
        mixIndex = ((seed & 71) + (seed | 71)) % 128;
        int texture = GlUtils.identity(3553);
        int seed2 = mixSeed;
        int mixed = (seed2 ^ 77) + ((seed2 & 77) << 1);
        mixIndex = mixed % 128;
        if (mixed % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            return texture;
        }
        return texture;
    }

    /**
     * Expects the vertex and fragment source Strings. A zero handle from either compile or from
     * glCreateProgram ends the routine early, without a linked program.
     */
    private static Object linkShaders(Object[] objArr) {
        int result = 0;
        String vertexSource = (String) objArr[0];
        String fragmentSource = (String) objArr[1];
        int index = mixIndex;
        int mixed = (index & 117) + (index | 117);
        mixSeed = mixed % 128;
        if (mixed % 2 == 0) {
            ((Integer) GlUtils.dispatch(new Object[]{35633, vertexSource}, 531169622, -531169621, 35633)).intValue();
            throw null;
        }
        // 35633 is GL_VERTEX_SHADER, passed both as the payload and as the third key for
        // compileShader's route.
        int vertexShader = ((Integer) GlUtils.dispatch(new Object[]{35633, vertexSource}, 531169622, -531169621, 35633)).intValue();
        if (vertexShader == 0) {
            int index2 = mixIndex;
            int xor = index2 ^ 23;
            int shifted = (index2 & 23 | xor) << 1;
            int negated = -xor;
            int mixed2 = ((shifted | negated) << 1) - (negated ^ shifted);
            mixSeed = mixed2 % 128;
            if (mixed2 % 2 == 0) {
                result = 1;
            }
            int xor2 = index2 ^ 37;
            int mixed3 = ((index2 & 37 | xor2) << 1) - ~-xor2 - 1;
            mixSeed = mixed3 % 128;
            if (mixed3 % 2 == 0) {
                throw null;
            }
            return result;
        }
        // 35632 is GL_FRAGMENT_SHADER. It is compiled only after the vertex shader produced a
        // nonzero handle.
        int fragmentShader = ((Integer) GlUtils.dispatch(new Object[]{35632, fragmentSource}, 531169622, -531169621, 35632)).intValue();
        if (fragmentShader == 0) {
            int next = (mixIndex = (mixSeed + 109) % 128) + 17;
            mixSeed = next % 128;
            if (next % 2 == 0) {
                Object obj5 = null;
                obj5.hashCode();
                return 0;
            }
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            int index3 = mixIndex;
            int xor3 = index3 ^ 5;
            int shifted3 = (index3 & 5) << 1;
            int mixed4 = (xor3 ^ shifted3) + ((shifted3 & xor3) << 1);
            mixSeed = mixed4 % 128;
            return mixed4 % 2 == 0 ? 1 : result;
        }
        // Both stages must be attached before glLinkProgram, which is why linking comes last. The
        // program handle is returned without querying link status.
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int index4 = mixIndex;
        int sum = (index4 & 106) + (index4 | 106);
        mixSeed = (~sum + (sum << 1)) % 128;
        return program;
    }

    // Selects the implementation from the three keys.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        int i5 = ~(i4 | i3) | ~(~i2 | i4);
        int i6 = ((i2 | i3) * 496) + ((((~(i | ~i3 | i2)) | i5) * -496) + ((i5 * 992) + (((i2 * -495) + (i * -495)))));
        // The nested ternary maps case 1 to compileShaderInternal, 2 to
        // createProgramFromResources, 3 to createTexture, 4 to linkShaders and 5 to
        // readRawResource. Any other value falls through to getTexture2DTargetValue.
        return i6 != 1 ? i6 != 2 ? i6 != 3 ? i6 != 4 ? i6 != 5 ? getTexture2DTargetValue(objArr) : readRawResource(objArr) : linkShaders(objArr) : createTexture(objArr) : createProgramFromResources(objArr) : compileShaderInternal(objArr);
    }

    /**
     * Expects a Context and a Number raw resource id. Returns the resource bytes decoded with the
     * platform default charset, or an empty string on IOException.
     */
    private static Object readRawResource(Object[] objArr) {
        String text;
        Context context = (Context) objArr[0];
        int resId = ((Number) objArr[1]).intValue();
        try {
            InputStream input = context.getResources().openRawResource(resId);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads one byte at a time until read returns -1 at end of stream. An empty resource
            // skips the loop and yields an empty string.
            int read = input.read();
            int index = mixIndex;
            int common = index & 73;
            mixSeed = (common + (index ^ 73 | common)) % 128;
            while (read != -1) {
                int index2 = mixIndex;
                int either = index2 | 49;
                int shifted = either << 1;
                int negated = -(~(index2 & 49) & either);
                int mixed = ((shifted | negated) << 1) - (negated ^ shifted);
                mixSeed = mixed % 128;
                if (mixed % 2 != 0) {
                    output.write(read);
                    read = input.read();
                } else {
                    output.write(read);
                    input.read();
                    throw null;
                }
            }
            // Bytes are decoded once, after all of them are collected, so a multi-byte character
            // is never split across reads.
            text = output.toString();
            input.close();
            int seed = mixSeed;
            mixIndex = ((seed & 3) - (~(seed | 3)) - 1) % 128;
        } catch (IOException e) {
            // An IOException from opening or reading is not propagated; the caller receives an
            // empty string instead.
            text = "";
        }
        int next = mixIndex + 33;
        mixSeed = (next % 128);
        if ((next % 2) == 0) {
            throw null;
        }
        return text;
    }
}
