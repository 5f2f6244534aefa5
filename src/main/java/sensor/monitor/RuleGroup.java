/*
 * Pairs a sensor type for getDefaultSensor with the rules checked against that sensor.
 */
package sensor.monitor;

public final class RuleGroup {
    public final int type;
    public final RangeRule[] rules;

    public RuleGroup(int type, RangeRule[] rules) {
        this.type = type;
        this.rules = rules;
    }
}
