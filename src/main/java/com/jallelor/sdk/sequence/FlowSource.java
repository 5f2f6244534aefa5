/*
 * Runs a sequence of shader steps over a source texture as a GL stage. A caller hands a
 * SequenceBuffer to setPending, and each drawQuad call routes through dispatch to drawAll. drawAll
 * adopts that buffer under the instance lock, makes sure two render targets match the frame size,
 * and then walks the buffer's steps. Each step but the last draws into one of the two targets
 * while reading the other's texture, swapping roles every step, and the last step draws with no
 * target bound. The wrapper methods reach their work only through the static dispatch switch,
 * keyed by the sum of two integers.
 */
package com.jallelor.sdk.sequence;

import android.opengl.GLES20;


import com.jallelor.sdk.framebuffer.GlStage;
import com.jallelor.sdk.framebuffer.RenderTarget;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds a pending and an active step sequence plus two same-size render targets that the steps
 * alternate between.
 */
public final class FlowSource extends GlStage {
    /**
     * Static, so all instances and both draw paths share this and phase; each update is taken
     * modulo 128, and since they start at 1 and 0 and only grow by non-negative amounts they stay
     * in 0 to 127.
     */
    private static int stateCounter = 1;
    /**
     * Sequence drawn on each frame; it changes only when takePending finds a pending one, so it is
     * reused until a new buffer arrives.
     */
    private SequenceBuffer activeSurface;
    /**
     * Second alternating target, created in bindUnit at the frame size.
     */
    private RenderTarget otherTexture;
    /**
     * Buffer stored by setPending, then consumed and cleared by takePending; both methods are
     * synchronized on this instance.
     */
    private SequenceBuffer pendingSurface;
    private static int phase;
    /**
     * First alternating target, written by the first step of the sequence.
     */
    private RenderTarget unitTexture;

    public FlowSource(final float[] matrix) {
        super(matrix);
    }

    /**
     * Runs one of the operations of this class; the operation is selected by {@code key + offset}.
     */
    public static Object dispatch(final Object[] args, final int key, final int offset, final int seed) {
        // Keys pair up so their sum picks the case. For example, drawQuad passes 681213026 and
        // -681213025, giving 1, which runs drawAll, and applyState's pair sums to 0, which falls
        // to the default, bindUnit.
        final int operation = key + offset;
        switch (operation) {
            case 1:
                return drawAll(args);
            case 2: {
                // Draws a step without binding a render target
                final FlowSource flowSource = (FlowSource) args[0];
                final DispatchBase target = (DispatchBase) args[1];
                final int width = ((Number) args[2]).intValue();
                final int height = ((Number) args[3]).intValue();
                final int[] textures = {((Number) args[4]).intValue()};
                stateCounter = (phase + 45) % 128;
                final int program = target.getStatus();
                flowSource.bindTextures(program, textures, new int[][]{{width, height}, {width, height}});
                // The step's own hook runs after its textures are bound and before the draw.
                target.onInvalidate();
                // Four vertices as a triangle strip draw one full quad into whatever framebuffer
                // is bound at this point.
                GLES20.glDrawArrays(5, 0, 4);
                stateCounter = (phase + 39) % 128;
                return null;
            }
            case 3:
                return drawIfReady(args);
            case 4: {
                // Draws a step with two input textures into the given render target
                final FlowSource flowSource = (FlowSource) args[0];
                final DispatchBase target = (DispatchBase) args[1];
                final int width = ((Number) args[2]).intValue();
                final int height = ((Number) args[3]).intValue();
                // The first texture is the previous step's output and the second is the original
                // source, in the order drawIfReady passes them.
                final int[] textures = {((Number) args[4]).intValue(), ((Number) args[5]).intValue()};
                final RenderTarget buffer = (RenderTarget) args[6];
                stateCounter = (phase + 65) % 128;
                final int program = target.getStatus();
                flowSource.bindTextures(program, textures, new int[][]{{width, height}, {width, height}});
                target.onInvalidate();
                // Render-target operation 3 on the output buffer comes before the clear and draw,
                // and the argument-free operation 1 comes after, so the draw goes to this buffer.
                RenderTarget.dispatch(new Object[]{buffer}, 284253736, -284253733, System.identityHashCode(buffer));
                // Clears the colour buffer so the quad is drawn onto a blank target.
                GLES20.glClear(16384);
                GLES20.glDrawArrays(5, 0, 4);
                RenderTarget.dispatch(new Object[0], 1199975350, -1199975349, (int) System.currentTimeMillis());
                // Clears again after the closing render-target call, on whichever framebuffer is
                // bound then.
                GLES20.glClear(16384);
                phase = (stateCounter + 19) % 128;
                return null;
            }
            case 5:
                return drawFrame(args);
            default:
                return bindUnit(args);
        }
    }

    /**
     * Keys sum to 0, so this reaches bindUnit and sizes both targets to width and height.
     */
    private void applyState(final int width, final int height) {
        dispatch(new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)}, -225164719, 225164719, width);
    }

    /**
     * Only stores the buffer; the switch to active happens on the next takePending, so a frame
     * already inside drawAll keeps the sequence it started with.
     */
    public final synchronized void setPending(final SequenceBuffer texture) {
        phase = (stateCounter + 5) % 128;
        if (phase % 2 == 0) {
            pendingSurface = texture;
            stateCounter = (phase + 81) % 128;
            if (stateCounter % 2 == 0) {
                int i = 99 / 0;
                return;
            }
            return;
        }
        pendingSurface = texture;
        throw null;
    }

    @Override
    public final void drawQuad(final int sourceTexture, final int width, final int height) {
        // Per-frame entry: keys sum to 1, so drawAll runs with the source texture and frame size.
        dispatch(new Object[]{this, Integer.valueOf(sourceTexture), Integer.valueOf(width), Integer.valueOf(height)}, 681213026, -681213025, sourceTexture);
    }

    private void drawBound(final DispatchBase target, final int width, final int height, final int texture, final int sourceTexture, final RenderTarget buffer) {
        // Keys sum to 4: the two-texture draw into buffer.
        dispatch(new Object[]{this, target, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(sourceTexture), buffer}, -604829128, 604829132, width);
    }

    private void drawTexture(final DispatchBase target, final int width, final int height, final int texture, final RenderTarget buffer) {
        // Keys sum to 5: drawFrame, one texture into buffer.
        dispatch(new Object[]{this, target, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), buffer}, 513471462, -513471457, width);
    }

    private void drawLayer(final DispatchBase target, final int width, final int height, final int texture, final int sourceTexture, final RenderTarget buffer) {
        // Keys sum to 3: drawIfReady, which chooses between the two draws above.
        dispatch(new Object[]{this, target, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(sourceTexture), buffer}, -479678061, 479678064, width);
    }

    private void drawPass(final DispatchBase target, final int width, final int height, final int texture) {
        // Keys sum to 2: the final draw with no target bound.
        dispatch(new Object[]{this, target, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture)}, 2067383046, -2067383044, width);
    }

    /**
     * A non-null pending buffer replaces the active one and is cleared, so it is adopted once.
     * With nothing pending, the previous active buffer is returned, and null is returned only if
     * no buffer was ever set.
     */
    private synchronized SequenceBuffer takePending() {
        stateCounter = (phase + 97) % 128;
        if (pendingSurface != null) {
            activeSurface = pendingSurface;
            pendingSurface = null;
            // This equals phase plus 77, since twice (a or b) minus (a xor b) is a plus b.
            stateCounter = (((phase | 77) << 1) - ((phase ^ 77))) % 128;
        }
        final SequenceBuffer surface = activeSurface;
        // This equals stateCounter plus 105, because (a and b) plus (a or b) is a plus b.
        phase = ((stateCounter & 105) + (stateCounter | 105)) % 128;
        if (phase % 2 == 0) {
            return surface;
        }
        throw null;
    }

    /**
     * Recreates the two render targets when they are missing or their size differs.
     */
    private static Object bindUnit(final Object[] args) {
        final FlowSource flowSource = (FlowSource) args[0];
        final int width = ((Number) args[1]).intValue();
        final int height = ((Number) args[2]).intValue();
        phase = (stateCounter + 45) % 128;
        sizeMatches:
        {
            recreate:
            {
                if (phase % 2 != 0) {
                    RenderTarget renderTarget = flowSource.unitTexture;
                    int i = 13 / 0;
                    if (renderTarget == null) {
                        break recreate;
                    }
                } else if (flowSource.unitTexture == null) {
                    break recreate;
                }
                stateCounter = (phase + 91) % 128;
                if (stateCounter % 2 == 0) {
                    ((Integer) RenderTarget.dispatch(new Object[]{flowSource.unitTexture}, 1017797300, -1017797300, System.identityHashCode(flowSource.unitTexture))).intValue();
                    throw null;
                }
                // Reuse requires both dimensions to match: render-target operation 0 is compared
                // with height and operation 4 with width.
                if (((Integer) RenderTarget.dispatch(new Object[]{flowSource.unitTexture}, 1017797300, -1017797300, System.identityHashCode(flowSource.unitTexture))).intValue() == height
                        && ((Integer) RenderTarget.dispatch(new Object[]{flowSource.unitTexture}, -22628975, 22628979, System.identityHashCode(flowSource.unitTexture))).intValue() == width) {
                    break sizeMatches;
                }
            }
            // Reached when unitTexture is null or a dimension differs. For example, a 1280 by 720
            // target asked for 720 by 1280 fails the height check and is rebuilt.
            flowSource.unitTexture = new RenderTarget(width, height, 33988);
            stateCounter = (((phase | 27) << 1) - ((phase ^ 27))) % 128;
        }
        // otherTexture gets the same check on its own, so either target can be rebuilt without the
        // other.
        final RenderTarget other = flowSource.otherTexture;
        otherMismatch:
        {
            if (other != null) {
                stateCounter = (67 + phase) % 128;
                if (stateCounter % 2 == 0) {
                    int otherHeight = ((Integer) RenderTarget.dispatch(new Object[]{other}, 1017797300, -1017797300, System.identityHashCode(other))).intValue();
                    int i = 76 / 0;
                    if (otherHeight != height) {
                        break otherMismatch;
                    }
                } else if (((Integer) RenderTarget.dispatch(new Object[]{other}, 1017797300, -1017797300, System.identityHashCode(other))).intValue() != height) {
                    break otherMismatch;
                }
                stateCounter = (phase + 51) % 128;
                if (((Integer) RenderTarget.dispatch(new Object[]{flowSource.otherTexture}, -22628975, 22628979, System.identityHashCode(flowSource.otherTexture))).intValue() == width) {
                    stateCounter = (phase + 23) % 128;
                    // Both targets already match, so nothing is allocated.
                    return null;
                }
            }
        }
        // Reached when otherTexture is null or either dimension differs.
        flowSource.otherTexture = new RenderTarget(width, height, 33989);
        stateCounter = (phase + 91) % 128;
        stateCounter = (phase + 23) % 128;
        return null;
    }

    private static Object drawIfReady(final Object[] args) {
        final FlowSource flowSource = (FlowSource) args[0];
        final DispatchBase sequence = (DispatchBase) args[1];
        final int width = ((Number) args[2]).intValue();
        final int height = ((Number) args[3]).intValue();
        final int texture = ((Number) args[4]).intValue();
        final int sourceTexture = ((Number) args[5]).intValue();
        final RenderTarget renderTarget = (RenderTarget) args[6];
        phase = (stateCounter + 17) % 128;
        if (phase % 2 != 0) {
            sequence.isReady();
            throw null;
        }
        // Steps reporting ready get the two-texture draw, which also samples the original source.
        // Other steps get the single-texture draw of the previous output.
        if (sequence.isReady()) {
            dispatch(new Object[]{flowSource, sequence, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(sourceTexture), renderTarget}, -604829128, 604829132, width);
            stateCounter = (phase + 105) % 128;
            return null;
        }
        dispatch(new Object[]{flowSource, sequence, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), renderTarget}, 513471462, -513471457, width);
        stateCounter = ((phase ^ 0x56) + ((phase & 0x56) << 1) + 1) % 128;
        return null;
    }

    /**
     * Renders every step of the pending sequence, alternating between the two render targets,
     * and draws the last step directly.
     */
    private static Object drawAll(final Object[] args) {
        final FlowSource flowSource = (FlowSource) args[0];
        final int sourceTexture = ((Number) args[1]).intValue();
        final int width = ((Number) args[2]).intValue();
        final int height = ((Number) args[3]).intValue();
        stateCounter = (((phase | 103) << 1) - ((phase ^ 103))) % 128;
        // Adopts any pending buffer first; with no buffer at all, the frame draws nothing, not
        // even the source.
        final SequenceBuffer takePending = flowSource.takePending();
        if (takePending == null) {
            return null;
        }
        final ArrayList<DispatchBase> items = takePending.items;
        // Targets are sized before the loop even when the sequence is empty, in which case the
        // loop never runs and nothing is drawn.
        dispatch(new Object[]{flowSource, Integer.valueOf(width), Integer.valueOf(height)}, -225164719, 225164719, width);
        final int size = items.size();
        final Iterator<DispatchBase> iterator = items.iterator();
        stateCounter = (phase + 7) % 128;
        int index = 0;
        RenderTarget renderTarget = null;
        while (iterator.hasNext()) {
            stateCounter = (phase + 7) % 128;
            int texture;
            DispatchBase sequence;
            if (stateCounter % 2 == 0) {
                sequence = iterator.next();
                index += 85;
            } else {
                sequence = iterator.next();
                index += 1;
            }
            // The first step reads the caller's source texture and writes unitTexture.
            if (index == 1) {
                phase = (stateCounter + 27) % 128;
                renderTarget = flowSource.unitTexture;
                stateCounter = (phase + 53) % 128;
                texture = sourceTexture;
            } else {
                final RenderTarget unit = flowSource.unitTexture;
                // Later steps swap targets: the texture of the target just written (render-target
                // operation 2) becomes the input, and the other target becomes the output. With
                // three steps: step 1 goes from source to unit, step 2 from unit to other, and
                // step 3 reads other.
                if (renderTarget == unit) {
                    stateCounter = (phase + 75) % 128;
                    renderTarget = flowSource.otherTexture;
                    texture = ((Integer) RenderTarget.dispatch(new Object[]{unit}, 1655977000, -1655976998, System.identityHashCode(unit))).intValue();
                    phase = (stateCounter + 19) % 128;
                } else {
                    texture = ((Integer) RenderTarget.dispatch(new Object[]{flowSource.otherTexture}, 1655977000, -1655976998, System.identityHashCode(flowSource.otherTexture))).intValue();
                    phase = (stateCounter + 87) % 128;
                    renderTarget = unit;
                }
            }
            // The last step is drawn by drawPass with no target bound, so the output target chosen
            // above is not passed to that call. A one-step sequence reaches drawPass with the
            // source texture.
            if (index == size) {
                phase = (stateCounter + 101) % 128;
                // On the branch that compares size with one, a single-step sequence is also drawn
                // into unitTexture before the direct draw.
                if (phase % 2 != 0 ? size == 0 : size == 1) {
                    stateCounter = (phase + 43) % 128;
                    if (stateCounter % 2 == 0) {
                        dispatch(new Object[]{flowSource, sequence, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(sourceTexture), renderTarget}, -479678061, 479678064, width);
                        int i = 8 / 0;
                    } else {
                        dispatch(new Object[]{flowSource, sequence, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(sourceTexture), renderTarget}, -479678061, 479678064, width);
                    }
                }
                dispatch(new Object[]{flowSource, sequence, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture)}, 2067383046, -2067383044, width);
                stateCounter = (phase + 93) % 128;
                if (stateCounter % 2 == 0) {
                    int i = 41 / 0;
                }
                return null;
            }
            // Non-final steps go through drawLayer into the current output target, so each result
            // is in place for the next step to read.
            dispatch(new Object[]{flowSource, sequence, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(sourceTexture), renderTarget}, -479678061, 479678064, width);
            stateCounter = (((phase | 13) << 1) - ((phase ^ 13))) % 128;
        }
        phase = (stateCounter + 67) % 128;
        if (phase % 2 != 0) {
            int i = 31 / 0;
        }
        return null;
    }

    /**
     * Does the same work as the two-texture case but binds only the previous step's output.
     */
    private static Object drawFrame(final Object[] array) {
        final FlowSource flowSource = (FlowSource) array[0];
        final DispatchBase sequence = (DispatchBase) array[1];
        final int width = ((Number) array[2]).intValue();
        final int height = ((Number) array[3]).intValue();
        final int[] array3 = new int[]{((Number) array[4]).intValue()};
        final RenderTarget buffer = (RenderTarget) array[5];
        phase = (5 + stateCounter) % 128;
        final int program = sequence.getStatus();
        flowSource.bindTextures(program, array3, new int[][]{{width, height}, {width, height}});
        sequence.onInvalidate();
        // As in case 4, the render-target call with the buffer comes before the clear and draw,
        // and the argument-free one follows.
        RenderTarget.dispatch(new Object[]{buffer}, 284253736, -284253733, System.identityHashCode(buffer));
        GLES20.glClear(16384);
        GLES20.glDrawArrays(5, 0, 4);
        RenderTarget.dispatch(new Object[0], 1199975350, -1199975349, (int) System.currentTimeMillis());
        GLES20.glClear(16384);
        phase = (stateCounter + 111) % 128;
        if (phase % 2 != 0) {
            throw null;
        }
        return null;
    }
}
