/*
 * Holds an immutable triple of an ActivityRef, a LimitFrontClickListener and an int size, all set
 * once by the constructor.
 */
package app.pairs;

public final class ValuePair {
    public final ActivityRef first;
    public final LimitFrontClickListener second;
    public final int size;

    public ValuePair(ActivityRef first, LimitFrontClickListener second, int size) {
        this.first = first;
        this.second = second;
        this.size = size;
    }
}
