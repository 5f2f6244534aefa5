/*
 * Keeps a one-way boolean flag that starts false and can only be set, with a static dispatch that
 * reads or sets it.
 */
package com.jallelor.sdk.state;

public final class ActiveFlag {
    private boolean active;

    /**
     * Check active status.
     *
     * @return True if the flag has been set.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sets the flag.
     */
    public void activate() {
        active = true;
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI3 = ~i3;
        int either = i | i2;
        // The three ints combine into one selector; exactly 1 reads the flag, and any other value
        // sets it and returns null.
        switch (~either * 828 + ((either | notI3) * -828 + ((~(~i | ~i2) | ~(notI3 | i | i2)) * -828 + (i2 * 829 + i * 829)))) {
            case 1:
                return ((ActiveFlag) objArr[0]).isActive();
            default:
                ((ActiveFlag) objArr[0]).activate();
                return null;
        }
    }
}
