/*
 * Wraps an atomic integer counter that callers can add to or reach directly, with a static
 * dispatch that routes an argument array to either operation.
 */
package com.jallelor.sdk.state;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper around AtomicInteger.
 */
public final class AtomicCounter {
    @NotNull
    private final AtomicInteger counter = new AtomicInteger();

    public final void add(int x) {
        // Discards the new value; callers read it through the exposed AtomicInteger.
        counter.addAndGet(x);
    }

    @NotNull
    public final AtomicInteger getCounter() {
        return counter;
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int mask = ~i | i2;
        int notI3 = ~i3;
        Object obj;
        // Selector 1 adds objArr[1], which must be a Number, and returns null; any other value
        // returns the counter.
        switch ((~(i | notI3) | ~(~i2 | i) | ~(mask | i3)) * 140
                + ((~mask | ~(notI3 | i2)) * -280 + ((i2 | i3) * 140 + (i2 * -279 + i * 141)))) {
            case 1:
                ((AtomicCounter) objArr[0]).add(((Number) objArr[1]).intValue());
                obj = null;
                break;
            default:
                obj = ((AtomicCounter) objArr[0]).getCounter();
                break;
        }
        return obj;
    }
}
