/*
 * Supplies the CameraFactory implementation: createFactory goes through dispatch to getFactory,
 * which builds a new CameraEnumerator on each call.
 */
package com.jallelor.sdk.cameray;

public final class CameraFactoryHolder {
    private static int state = 1;
    private static int stateAlt = 0;

    public static CameraFactory createFactory() {
        return (CameraFactory) dispatch(new Object[0], -39250172, 39250172, (int) System.currentTimeMillis());
    }

    private static Object getFactory(Object[] args) {
        CameraEnumerator factory = new CameraEnumerator();
        // Opaque control-flow counter
        int counter = state;
        int mask = counter & 0x23;
        // Equals counter + 35, so with state at its initial 1, next is 36.
        int next = ((counter | 0x23) & ~mask) + (mask << 1);
        stateAlt = next % 128;
        if (next % 2 != 0) {
            int unused = 34 / 0;
        }
        return factory;
    }

    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        // key, offset and seed are ignored, so every call reaches getFactory.
        return getFactory(args);
    }
}
