/*
 * Counts events against a fixed limit with an atomic counter, so concurrent increments are all
 * recorded. increment and isLimitReached both wrap this object in an Object array and call the
 * static dispatch, whose key plus offset picks the implementation: increment passes a pair summing
 * to 0 and isLimitReached a pair summing to 1. The check compares the current count with limit and
 * resets nothing, so once reached it stays reached. Both implementations also read and rewrite the
 * static branchSeed and branchState, which every instance shares.
 */
package com.jallelor.sdk.config;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class LimitedCounter {

    // Obfuscation counters updated on each call.
    private static int branchState = 1;
    private static int branchSeed;

    /**
     * Inclusive threshold: with limit 3 the check turns true on the third increment, and with
     * limit 0 or below it is true before any increment.
     */
    private final int limit;
    @NotNull
    private final AtomicInteger count;

    public LimitedCounter(int limit) {
        this.limit = limit;
        this.count = new AtomicInteger();
    }

    private static Object incrementImpl(Object[] args) {
        LimitedCounter counter = (LimitedCounter) args[0];
        int seed = branchSeed;
        branchState = ((seed ^ 0x25)
                + ((seed & 0x25) << 1)) % 128;
        // The new value is discarded here; only isLimitReachedImpl reads the count.
        counter.count.incrementAndGet();
        int state = branchState;
        int t1 = state ^ 0x67;
        int t2 = (state & 0x67 | t1) << 1;
        int t3 = -t1;
        int next = ((t2 | t3) << 1) - (t2 ^ t3);
        branchSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    private static Object isLimitReachedImpl(Object[] args) {
        LimitedCounter counter = (LimitedCounter) args[0];
        int seed = branchSeed;
        int next = (seed ^ 0x77) + ((seed & 0x77) << 1);
        branchState = next % 128;
        if (next % 2 == 0) {
            counter.count.get();
            throw null;
        }
        // Uses >= so a count past the limit still reports reached.
        if (counter.count.get() >= counter.limit) {
            int reachedSeed = branchSeed + 5;
            branchState = reachedSeed % 128;
            if (reachedSeed % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int belowSeed = branchSeed;
        int t1 = belowSeed & 0x4f;
        int t2 = belowSeed ^ 0x4f | t1;
        int t3 = ((t1 | t2) << 1) - (t2 ^ t1);
        branchState = t3 % 128;
        if (t3 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // The selector evaluates to key + offset: 1 checks the limit, anything else increments.
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        int notKey = ~key;
        int notSalt = ~salt;
        return ~(offset | notSalt) * 301 + ((~(key | notSalt | offset) | (~(salt | notKey) | ~(~offset | notKey))) * -301
                + ((~(notKey | notSalt) | offset) * -602 + (offset * 603 + key * 302))) != 1 ? incrementImpl(args) : isLimitReachedImpl(args);
    }

    public final void increment() {
        dispatch(new Object[]{this}, -1241476169, 1241476169, System.identityHashCode(this));
    }

    public final boolean isLimitReached() {
        return (Boolean) dispatch(new Object[]{this}, -1072868703, 1072868704, System.identityHashCode(this));
    }
}
