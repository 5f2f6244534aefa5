/*
 * Custom View that outlines up to four rectangles, each with its own stroked paint, and draws a
 * small dot at the center of three of them. The constructors and public setters only pack the view
 * and argument into an Object array and call dispatch, which picks a handler from opcode plus
 * offset. That handler either stores the rectangle in one field or builds the paints. Setting a
 * rectangle does not redraw; refresh invalidates the view so onDraw runs. Every path also steps
 * the static lastValue and index counters, which all instances share.
 */
package com.jallelor.sdk.protected_;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;


public class RectOverlayView extends View {
    // Rolling state values used by the obfuscated control flow
    private static int lastValue = 1;
    private static int index;
    /**
     * Each rectangle is paired with the paint declared after it and is stored as passed, with no
     * copy; onDraw skips a null rectangle.
     */
    private Rect blueRect;
    private Paint bluePaint;
    private Rect greenRect;
    private Paint greenPaint;
    private Rect magentaRect;
    private Paint magentaPaint;
    private Rect redRect;
    private Paint redPaint;

    public RectOverlayView(Context context) {
        super(context);
        initState();
    }

    public RectOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initState();
    }

    public RectOverlayView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initState();
    }

    /**
     * Handler for selector 0, the default case, which stores into blueRect. lastValue becomes
     * index + 9, then index becomes lastValue + 115; from index 0 that gives 9 and then 124. An
     * even first sum divides by zero after the assignment, and an odd second sum throws.
     */
    private static Object storeHighlightRect(Object[] args) {
        RectOverlayView view = (RectOverlayView) args[0];
        Rect rect = (Rect) args[1];
        int current = index;
        int flipped = current & ~9 | ~current & 9;
        int carry = (current & 9) << 1;
        int sum = ((flipped | carry) << 1) - (carry ^ flipped);
        int next = sum % 128;
        lastValue = next;
        if (sum % 2 == 0) {
            view.blueRect = rect;
            int trap = 98 / 0;
        } else {
            view.blueRect = rect;
        }
        int shared = next & 0x73;
        int exclusive = ~shared & (next | 0x73);
        int doubled = -(-(shared << 1));
        int total = (exclusive ^ doubled) + ((doubled & exclusive) << 1);
        index = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for selector 2: sets lastValue to index + 7 and stores into redRect; the field is
     * assigned even on the even path that throws.
     */
    private static Object storeTargetRect(Object[] args) {
        RectOverlayView view = (RectOverlayView) args[0];
        Rect rect = (Rect) args[1];
        int current = index;
        int sum = ((current | 8) << 1) - (current ^ 8) - 1;
        lastValue = sum % 128;
        if (sum % 2 == 0) {
            view.redRect = rect;
            throw null;
        }
        view.redRect = rect;
        return null;
    }

    /**
     * Handler for selector 3, which ignores args and returns a new stroke-only Paint of width 8
     * with no color; callers set the color. It also sets index to lastValue + 83 and throws when
     * that is odd.
     */
    private static Object buildStrokePaint(Object[] args) {
        Paint paint = new Paint();
        paint.setStrokeWidth(8.0F);
        paint.setStyle(Paint.Style.STROKE);
        int current = lastValue;
        int shared = current & 0x53;
        int merged = current ^ 0x53 | shared;
        int sum = (shared ^ merged) + ((merged & shared) << 1);
        index = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return paint;
    }

    private static Object initPaints(Object[] args) {
        RectOverlayView view = (RectOverlayView) args[0];
        // Each nested dispatch below rewrites index, so this value is overwritten before the
        // closing lastValue + 71 check.
        index = (lastValue + 75) % 128;
        (view.greenPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(-16711936);
        (view.redPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(-65536);
        (view.magentaPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(-65281);
        (view.bluePaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(-16776961);
        int current = lastValue;
        int sum = (current & ~0x47 | ~current & 0x47) + ((current & 0x47) << 1);
        index = sum % 128;
        if (sum % 2 != 0) {
            int trap = 47 / 0;
        }
        return null;
    }

    /**
     * Handler for selector 6: sets lastValue to index + 49 and stores into greenRect, with the
     * assignment made before the possible throw.
     */
    private static Object storeFocusRect(Object[] args) {
        RectOverlayView view = (RectOverlayView) args[0];
        Rect rect = (Rect) args[1];
        int current = index;
        int sum = (current ^ 0x32) + ((current & 0x32) << 1) - 1;
        lastValue = sum % 128;
        if (sum % 2 == 0) {
            view.greenRect = rect;
            throw null;
        }
        view.greenRect = rect;
        return null;
    }

    private static Paint createPaint() {
        // -516065305 + 516065308 = 3, so this returns an uncolored paint from buildStrokePaint.
        return (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
    }

    /**
     * Single entry point behind every public action. args[0] must be this view for every selector
     * except 3, and args[1] holds the rectangle for selectors 0, 2, 5 and 6. Any selector outside
     * 1 to 6 reaches storeHighlightRect. The noise argument, whether a time or an identity hash,
     * does not change which case runs.
     */
    public static Object dispatch(Object[] args, int opcode, int offset, int noise) {
        int combined = opcode | offset;
        int inverted = ~opcode;
        int partial = inverted | ~noise;
        int outside = ~(noise | combined);
        Object result = null;
        // The selector below always evaluates to opcode + offset
        switch ((~(partial | offset) | outside) * 502 + ((~(~offset | inverted) | ~partial | outside) * -502 + (combined * -502 + (offset * 503 + opcode * 503)))) {
            case 1:
                {
                    // Selector 1, used by refresh: sets lastValue to index + 125 and schedules a
                    // redraw; no rectangle changes.
                    View view = (RectOverlayView) args[0];
                    int current = index;
                    int flipped = current ^ 0x7d;
                    int carry = -(-((current & 0x7d) << 1));
                    lastValue = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
                    view.invalidate();
                    index = (lastValue + 119) % 128;
                    break;
                }
            case 2:
                result = storeTargetRect(args);
                break;
            case 3:
                result = buildStrokePaint(args);
                break;
            case 4:
                result = initPaints(args);
                break;
            case 5:
                {
                    // Selector 5, used by setOverlayRect: sets index to lastValue + 57, stores
                    // magentaRect, then sets lastValue to index + 123, with no throwing check.
                    RectOverlayView view = (RectOverlayView) args[0];
                    Rect rect = (Rect) args[1];
                    int current = lastValue;
                    int next = ((current & 0x39) + (current | 0x39)) % 128;
                    index = next;
                    view.magentaRect = rect;
                    int shared = next & 0x7b;
                    lastValue = (shared + (next ^ 0x7b | shared)) % 128;
                    break;
                }
            case 6:
                result = storeFocusRect(args);
                break;
            default:
                result = storeHighlightRect(args);
                break;
        }
        return result;
    }

    private void initState() {
        Object[] args = new Object[1];
        args[0] = this;
        // 1014607382 + -1014607378 = 4, so every constructor runs initPaints and all four paints
        // exist before the first draw.
        dispatch(args, 1014607382, -1014607378, System.identityHashCode(this));
    }

    public final void setHighlightRect(Rect rect) {
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rect;
        // -1124167639 + 1124167639 = 0, which reaches the default case and stores blueRect.
        dispatch(args, -1124167639, 1124167639, System.identityHashCode(this));
    }

    public final void setFocusRect(Rect rect) {
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rect;
        // -720469116 + 720469122 = 6, which stores greenRect.
        dispatch(args, -720469116, 720469122, System.identityHashCode(this));
    }

    public final void setTargetRect(Rect rect) {
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rect;
        // -439799861 + 439799863 = 2, which stores redRect.
        dispatch(args, -439799861, 439799863, System.identityHashCode(this));
    }

    public final void setOverlayRect(Rect rect) {
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rect;
        // 2144169393 + -2144169388 = 5, which stores magentaRect.
        dispatch(args, 2144169393, -2144169388, System.identityHashCode(this));
    }

    @Override
    public void draw(Canvas canvas) {
        int current = index;
        int shared = current & 0x39;
        // This expression equals index + 57; when it is even, the view still draws through
        // super.draw before the throw.
        int sum = ((current ^ 0x39 | shared) << 1) - ~-((current | 0x39) & ~shared) - 1;
        lastValue = sum % 128;
        if (sum % 2 == 0) {
            super.draw(canvas);
            throw null;
        }
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int current = index;
        int doubled = (current | 0x27) << 1;
        int negated = -(current ^ 0x27);
        // sum equals index + 39; an even value throws before anything is painted.
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        lastValue = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        // Rectangles are painted in a fixed order (green, red, blue, then magenta), so later ones
        // overlap earlier ones; magenta gets no center dot.
        Rect greenRect = this.greenRect;
        if (greenRect != null) {
            // This changes only the local copy used to set lastValue to index + 25; drawing still
            // reads the field.
            current += 25;
            lastValue = current % 128;
            canvas.drawRect(greenRect, greenPaint);
            canvas.drawCircle(this.greenRect.exactCenterX(), this.greenRect.exactCenterY(), 4.0F, greenPaint);
            index = (lastValue + 121) % 128;
        }
        Rect redRect = this.redRect;
        if (redRect != null) {
            index = (lastValue + 101) % 128;
            canvas.drawRect(redRect, redPaint);
            canvas.drawCircle(this.redRect.exactCenterX(), this.redRect.exactCenterY(), 4.0F, redPaint);
            int latest = lastValue;
            int shared = latest & 0x5f;
            index = (shared + (latest ^ 0x5f | shared)) % 128;
        }
        Rect rect = blueRect;
        if (rect != null) {
            int latest = index;
            // blueSum equals index + 11; both branches draw the same outline and dot, and the even
            // one then divides by zero.
            int blueSum = ((latest | 0xb) << 1) - (latest ^ 0xb);
            lastValue = blueSum % 128;
            if (blueSum % 2 == 0) {
                canvas.drawRect(rect, bluePaint);
                canvas.drawCircle(blueRect.exactCenterX(), blueRect.exactCenterY(), 4.0F, bluePaint);
                int trap = 43 / 0;
            } else {
                canvas.drawRect(rect, bluePaint);
                canvas.drawCircle(blueRect.exactCenterX(), blueRect.exactCenterY(), 4.0F, bluePaint);
            }
            int snapshot = index;
            lastValue = ((snapshot & 0x3a) + (snapshot | 0x3a) + (-1)) % 128;
        }
        Rect magentaRect = this.magentaRect;
        if (magentaRect != null) {
            int latest = lastValue;
            int shared = latest & 0x1f;
            index = ((shared) - (~(latest ^ 0x1f | shared)) - (1)) % 128;
            canvas.drawRect(magentaRect, magentaPaint);
            // This replaces the index just computed as lastValue + 31 with lastValue + 61.
            index = (lastValue + 61) % 128;
        }
        int latest = lastValue;
        int doubledTail = (latest ^ 0x65 | latest & 0x65) << 1;
        int negatedTail = -(~latest & 0x65 | latest & ~0x65);
        // tail equals lastValue + 101; an odd result divides by zero after all drawing has
        // finished.
        int tail = ((doubledTail | negatedTail) << 1) - (negatedTail ^ doubledTail);
        index = tail % 128;
        if (tail % 2 != 0) {
            int trap = 78 / 0;
        }
    }

    public final void refresh() {
        Object[] args = new Object[1];
        args[0] = this;
        // 550341544 + -550341543 = 1, which only invalidates the view; call it after the setters
        // so new rectangles appear.
        dispatch(args, 550341544, -550341543, System.identityHashCode(this));
    }
}
