/*
 * Checks a sensor's latest readings against its rules and records each outcome in the rule's
 * passed flag, which SensorListener then scans. Type 1 rules test components against a range,
 * while type 2 rules pass only after the change between readings has stayed within bounds for a
 * set time.
 */
package sensor.monitor;

import android.hardware.Sensor;

public final class SensorChannel {
    public final RangeRule[] rules;
    public final Sensor sensor;

    public SensorChannel(Sensor sensor, RangeRule[] rules) {
        this.sensor = sensor;
        this.rules = rules;
    }

    /**
     * values must hold at least count entries for every rule, and the light test uses the type of
     * the sensor argument rather than the stored sensor.
     */
    public final void applyValues(Sensor sensor, float[] values) {
        for (RangeRule rangeRule : this.rules) {
            // the rule type (1 range, 2 stability) is its switch case
            int kind = rangeRule.type;
            int count = rangeRule.count;
            double[] maxValues = rangeRule.maxValues;
            double[] minValues = rangeRule.minValues;
            boolean[] flipSign = rangeRule.flipSign;
            check:
            switch (kind) {
                case 1:
                    // a light sensor reading below 1 counts as passed
                    if (sensor.getType() == 5 && values[0] < 1.0f) {
                        rangeRule.passed = true;
                        break;
                    }
                    for (int i = 0; i < count; i++) {
                        float value = values[i];
                        // With flipSign the magnitude is tested, so with bounds -2 and 2 a reading
                        // of -1.5 becomes 1.5 and passes, and a minimum below zero can never fail.
                        if (flipSign[i]) {
                            value = Math.abs(value);
                        }
                        double reading = value;
                        if (reading < minValues[i] || reading > maxValues[i]) {
                            rangeRule.passed = false;
                            break check;
                        }
                    }
                    rangeRule.passed = true;
                    break;
                case 2: {
                    // The first reading only seeds the snapshot, so passed keeps its previous
                    // value, which is false for a new rule.
                    if (rangeRule.lastValues == null) {
                        rangeRule.lastValues = (float[]) values.clone();
                        break;
                    }
                    float total = 0.0f;
                    for (int i = 0; i < count; i++) {
                        // Sums the per-component changes, using magnitudes where flipSign is set;
                        // moves of 0.1, -0.2 and 0.1 give 0.4.
                        total += flipSign[i] ? Math.abs(values[i] - rangeRule.lastValues[i]) : values[i] - rangeRule.lastValues[i];
                    }
                    double change = total;
                    if (change >= minValues[0] && change <= maxValues[0]) {
                        // The timer starts on the first in-bounds change and keeps running while
                        // later changes stay in bounds; any out-of-bounds change resets it.
                        if (rangeRule.stableSince == -1L) {
                            rangeRule.stableSince = System.currentTimeMillis();
                        }
                    } else {
                        rangeRule.stableSince = -1L;
                    }
                    if (rangeRule.stableSince != -1L) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long stableSince = rangeRule.stableSince;
                        // durationMs is unboxed here, so a type 2 rule needs a non-null duration;
                        // with 1000 ms the rule passes one second after the timer started.
                        if (currentTimeMillis >= rangeRule.durationMs + stableSince) {
                            rangeRule.passed = true;
                        } else {
                            rangeRule.passed = false;
                        }
                    } else {
                        rangeRule.passed = false;
                    }
                    // A copy is stored so later writes to the caller's array do not alter the
                    // snapshot.
                    rangeRule.lastValues = (float[]) values.clone();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
