package app.animation;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values. step is the input spacing between entries, so 5 values give
        // 0.25.
        this.step = 1.0f / (values.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] table = this.values;
        // The index is capped at length-2 so min+1 stays in range. With 5 values, f=0.6 gives
        // index 2 and lands 40% of the way from table[2] to table[3].
        int min = Math.min((int) (f * (table.length - 1)), table.length - 2);
        float stepSize = this.step;
        float[] table2 = this.values;
        float start = table2[min];
        return ((table2[min + 1] - start) * ((f - (min * stepSize)) / stepSize)) + start;
    }
}
