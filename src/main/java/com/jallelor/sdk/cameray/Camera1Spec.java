/*
 * Holds an immutable camera index and lens facing for the Camera1 API and answers every
 * CameraConfig query through the static dispatch method, which turns three integer keys into a
 * case number and runs the matching reader or formatter. The two static counters are shared by all
 * instances and move forward on each call. readIndex and readLensFacing fail when the counter they
 * read has the wrong parity. getName reaches the index by calling dispatch again with the same
 * keys that getOrientation uses.
 */
package com.jallelor.sdk.cameray;

public final class Camera1Spec implements CameraConfig {

    // Parity counters; an unexpected parity makes the operation throw.
    private static int stateFinally = 1;
    private static int pendingState;
    private final int index;
    private final LensFacing lensFacing;

    /**
     * Each public accessor casts the result to the type it expects, so its key triple must land on
     * a case returning that type: a String for toString and getName, the Integer from readIndex
     * for getOrientation, the LensFacing from readLensFacing for getTimestamp, and
     * CameraApi.CAMERA1 from the default case for getInfo.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // The three keys together select which operation runs.
        int i4 = ~i2;
        int i5 = ~i3;
        int i6 = i4 | i5;
        int selector = (~(i | i5) | (~(i4 | i) | ~i6)) * 50
                + ((~(~i | i4 | i3) | ~(i6 | i)) * 50 + ((i | i3) * -50 + (i2 * -49 + i * 51)));
        switch (selector) {
            case 1: {
                Camera1Spec spec = (Camera1Spec) args[0];
                // The text takes the form Camera1Spec{index=..., cameraLensFacing=...}, with the
                // facing written by its own toString, or as null if none was given.
                String text = new StringBuilder("Camera1Spec{index=").append(spec.index).append(", cameraLensFacing=").append(spec.lensFacing)
                        .append('}').toString();
                stateFinally = (pendingState + 47) % 128;
                return text;
            }
            case 2:
                return readIndex(args);
            case 3:
                return readLensFacing(args);
            case 4: {
                Object[] indexArgs = new Object[1];
                // Wraps the same instance in a fresh array so the nested dispatch reads this
                // object's index, and formats the returned Integer in decimal, so index 2 yields
                // the name "2".
                Camera1Spec spec = (Camera1Spec) (indexArgs[0] = (Camera1Spec) args[0]);
                String name = new StringBuilder()
                        .append(((Integer) dispatch(indexArgs, 1482853241, -1482853239, System.identityHashCode(spec)))
                        .intValue()).toString();
                int i7 = stateFinally;
                pendingState = (((i7 | 47) << 1) - (i7 ^ 47)) % 128;
                return name;
            }
            default: {
                Camera1Spec spec = (Camera1Spec) args[0];
                pendingState = (stateFinally + 59) % 128;
                CameraApi api = CameraApi.CAMERA1;
                int i7 = stateFinally;
                pendingState = ((i7 ^ 55) + ((i7 & 55) << 1)) % 128;
                return api;
            }
        }
    }

    private static Object readIndex(Object[] args) {
        Camera1Spec spec = (Camera1Spec) args[0];
        int i = stateFinally;
        // (i & 25) + (i | 25) equals i + 25. With the initial counter 1 this gives 26, which is
        // even, so no throw; pendingState becomes 26, then stateFinally becomes 101, which is odd,
        // and the index is returned. An even stateFinally on entry throws a NullPointerException
        // instead.
        int i2 = (i & 25) + (i | 25);
        int i3 = i2 % 128;
        pendingState = i3;
        int i4 = i2 % 2;
        int index = spec.index;
        if (i4 != 0) {
            throw null;
        }
        i3 += 75;
        stateFinally = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return index;
    }

    private static Object readLensFacing(Object[] args) {
        Camera1Spec spec = (Camera1Spec) args[0];
        int i = pendingState;
        // Adds 21 to pendingState, and an even sum ends in an ArithmeticException from the
        // division by zero. From pendingState 0 the sum is 21, so the facing is returned and
        // stateFinally becomes 21.
        int i2 = (i & 21) + (i | 21);
        stateFinally = i2 % 128;
        int i3 = i2 % 2;
        LensFacing lensFacing = spec.lensFacing;
        if (i3 == 0) {
            int i4 = 14 / 0;
        }
        return lensFacing;
    }

    /**
     * Neither argument is checked, so a null facing is stored and later returned as is.
     */
    public Camera1Spec(int index, LensFacing lensFacing) {
        this.index = index;
        this.lensFacing = lensFacing;
    }

    @Override
    public final CameraApi getInfo() {
        return (CameraApi) dispatch(new Object[]{this}, 33990838, -33990838, System.identityHashCode(this));
    }

    @Override
    public final LensFacing getTimestamp() {
        return (LensFacing) dispatch(new Object[]{this}, 559807351, -559807348, System.identityHashCode(this));
    }

    @Override
    public final int getOrientation() {
        return ((Integer) dispatch(new Object[]{this}, 1482853241, -1482853239, System.identityHashCode(this))).intValue();
    }

    @Override
    public final String getName() {
        return (String) dispatch(new Object[]{this}, 1451171288, -1451171284, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        return (String) dispatch(new Object[]{this}, 565059631, -565059630, System.identityHashCode(this));
    }
}
