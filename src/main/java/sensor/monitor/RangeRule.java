/*
 * Bundles one sensor check's settings with the mutable state that SensorChannel.applyValues
 * updates on each reading.
 */
package sensor.monitor;

import failure.FailureReason;

public final class RangeRule {
    public final int count;
    public final Long durationMs;
    public final String label;
    public final double[] maxValues;
    public final double[] minValues;
    /**
     * Chooses the branch taken in SensorChannel.applyValues; values other than 1 and 2 leave
     * passed untouched.
     */
    public final int type;
    public float[] lastValues = null;
    /**
     * -1 means the summed change is not currently within bounds; otherwise it holds the time in
     * milliseconds at which it entered them.
     */
    public long stableSince = -1;
    public final boolean[] flipSign;
    public boolean passed = false;
    public final FailureReason failureType;

    public RangeRule(int type, String label, double[] minValues, double[] maxValues, int count, boolean[] flipSign, Long durationMs, FailureReason failureType) {
        this.type = type;
        this.label = label;
        this.minValues = minValues;
        this.maxValues = maxValues;
        this.count = count;
        this.flipSign = flipSign;
        this.durationMs = durationMs;
        this.failureType = failureType;
    }
}
