/*
 * Holds a camera SDK handle and a list of camera configs, and answers lookups over them: find the
 * first config matching a preferred lens facing, take the first config, test whether the list is
 * empty, and build a summary string. Each instance method packs its arguments into an Object array
 * and calls the static dispatch with two integer keys, which routes the call to one of four static
 * workers. The workers also rewrite the static counter and state fields, which all instances
 * share, and some of their branches depend on the parity of those values.
 */
package com.jallelor.sdk.cameray;


import java.util.Iterator;
import java.util.List;

/**
 * Camera SDK specific specs.
 */
public final class CameraSpecs {
    /**
     * Shared by every instance. The workers take it modulo 128 after each update, which keeps it
     * between -127 and 127.
     */
    private static int counter = 1;
    private static int state;

    /**
     * The camera SDK used.
     */
    private final CameraApi cameraSdk;

    /**
     * The specs of the available cameras.
     */
    private final List<CameraConfig> cameras;

    /**
     * Stores the given list reference as is, so later changes to that list show up in every
     * lookup.
     */
    public CameraSpecs(CameraApi cameraApi, List<CameraConfig> cameraConfigList) {
        this.cameraSdk = cameraApi;
        this.cameras = cameraConfigList;
    }

    public final CameraConfig findCamera(LensFacing... props) {
        // The first two keys sum to 1, so this routes to findMatchingCamera, with the lens facings
        // passed as the second array element.
        return (CameraConfig) dispatch(new Object[]{this, props}, 1278094769, -1278094768, System.identityHashCode(this));
    }

    public final CameraConfig getFirstCamera() {
        // The keys sum to 3, which routes to pickFirstCamera.
        return (CameraConfig) dispatch(new Object[]{this}, 495464458, -495464455, System.identityHashCode(this));
    }

    private boolean isEmpty() {
        // The keys sum to 2, which routes to checkEmpty.
        return ((Boolean) dispatch(new Object[]{this}, -667296492, 667296494, System.identityHashCode(this))).booleanValue();
    }

    @Override
    public final String toString() {
        // The keys sum to 0, which falls through to describe.
        return (String) dispatch(new Object[]{this}, 1146986759, -1146986759, System.identityHashCode(this));
    }

    // Picks the implementation from a selector computed out of the three keys.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The expression reduces to i + i2. The middle terms combine to 184 times ((i | i2) + (i &
        // i2)), which equals 184 times (i + i2). Subtracting 183 times the sum leaves the sum
        // itself, so i3 never affects the choice.
        int notI = ~i;
        int notI3 = ~i3;
        int notIOrNotI3 = notI | notI3;
        int notI2 = ~i2;
        int notI3OrNotI2 = notI3 | notI2;
        int selector = (i | i2) * 184
                + ((~notI3OrNotI2 | (~(notI | notI2) | ~notIOrNotI3)) * 184
                + ((~(notIOrNotI3 | i2) | ~(notI3OrNotI2 | i)) * -184 + (i2 * -183 + i * -183)));
        return selector != 1 ? selector != 2 ? selector != 3 ? describe(objArr) : pickFirstCamera(objArr)
                : checkEmpty(objArr) : findMatchingCamera(objArr);
    }

    private static Object describe(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        StringBuilder sb = new StringBuilder();
        // Appends each camera's toString in list order, so an empty list yields empty brackets.
        Iterator<CameraConfig> it = cameraSpecs.cameras.iterator();
        int i = counter;
        int i1 = i & 0x45;
        int i2 = (i | 0x45) & ~i1;
        int i3 = -(-(i1 << 1));
        state = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        while (it.hasNext()) {
            int i4 = state;
            int i5 = ((i4 | 0x41) << 1) - (i4 ^ 0x41);
            counter = i5 % 128;
            if (i5 % 2 == 0) {
                CameraConfig next = it.next();
                sb.length();
                throw null;
            }
            CameraConfig next = it.next();
            // Adding the separator only after the first entry prevents a leading comma.
            if (sb.length() > 0) {
                sb.append(", ");
                System.identityHashCode(cameraSpecs);
                System.identityHashCode(cameraSpecs);
            }
            sb.append(next.toString());
            int i6 = counter;
            state = ((i6 & ~0x25 | ~i6 & 0x25) + ((i6 & 0x25) << 1)) % 128;
        }
        // For a single camera c, this gives CameraSpecs{cameraSDK=<sdk>, cameras=[c]}.
        Object obj = "CameraSpecs{cameraSDK=" + cameraSpecs.cameraSdk + ", cameras=[" + sb + "]}";
        int i4 = counter;
        int i5 = (i4 ^ 0xd | i4 & 0xd) << 1;
        int i6 = -(~i4 & 0xd | i4 & ~0xd);
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        state = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return obj;
    }

    private static Object checkEmpty(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        int i = state + 39;
        counter = i % 128;
        int i1 = i % 2;
        // The answer comes straight from the list; the surrounding steps only update the shared
        // counter and state.
        boolean isEmpty = cameraSpecs.cameras.isEmpty();
        if (i1 == 0) {
            int i2 = 60 / 0;
        }
        int i2 = counter;
        int i3 = ((i2 | 0x41) << 1) - (~i2 & 0x41 | i2 & ~0x41);
        state = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return Boolean.valueOf(isEmpty);
    }

    private static Object findMatchingCamera(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        LensFacing[] lensFacingArr = (LensFacing[]) objArr[1];
        int i = state + 39;
        int i1 = i % 128;
        counter = i1;
        int length;
        int index;
        if (i % 2 == 0) {
            length = lensFacingArr.length;
            index = 1;
        } else {
            length = lensFacingArr.length;
            index = 0;
        }
        int i3 = (i1 & 8) + (i1 | 8);
        int i4 = ~i3 + (i3 << 1);
        while (true) {
            state = i4 % 128;
            // Facings are tried in the caller's order, so a match for an earlier facing wins over
            // later ones. An empty varargs array skips the loop and returns null.
            if (index >= length) {
                break;
            }
            state = (counter + 57) % 128;
            LensFacing lensFacing = lensFacingArr[index];
            Iterator<CameraConfig> it = cameraSpecs.cameras.iterator();
            int i5 = state;
            counter = (-2 - ~(((i5 | 0x32) << 1) - (i5 ^ 0x32))) % 128;
            while (it.hasNext()) {
                counter = (state + 73) % 128;
                CameraConfig cameraConfig = it.next();
                // Matching uses reference equality between the config's getTimestamp result and
                // the requested facing.
                if (cameraConfig.getTimestamp() == lensFacing) {
                    int i6 = counter;
                    int i7 = i6 + 75;
                    state = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    state = (((i6 | 0x1f) << 1) - (i6 ^ 0x1f)) % 128;
                    return cameraConfig;
                }
                state = (counter + 105) % 128;
            }
            // This equals index + 1, computed as 2 * (index | 1) minus (index ^ 1). For index 0
            // that is 2 - 1 = 1, and for index 1 it is 2 - 0 = 2.
            index = ((index ^ 1 | index & 1) << 1) - (~index & 1 | index & ~1);
            i4 = counter + 5;
        }
        int i5 = counter;
        int i6 = i5 & 0x45;
        state = (((i5 | 0x45) & ~i6) + (i6 << 1)) % 128;
        // Reached when no requested facing matches any camera.
        return null;
    }

    private static Object pickFirstCamera(Object[] objArr) {
        CameraSpecs cameraSpecs = (CameraSpecs) objArr[0];
        Object[] args = new Object[]{cameraSpecs};
        int i = counter;
        state = ((i & ~0x11 | ~i & 0x11) + ((i & 0x11) << 1)) % 128;
        // Dispatches with the isEmpty keys (sum 2), so an empty list returns null instead of
        // reaching get(0).
        if (((Boolean) dispatch(args, -667296492, 667296494, System.identityHashCode(cameraSpecs))).booleanValue()) {
            int i1 = state;
            int i2 = (i1 ^ 0xf) + ((i1 & 0xf) << 1);
            int i3 = i2 % 128;
            counter = i3;
            if (i2 % 2 == 0) {
                int i4 = 53 / 0;
            }
            int i4 = i3 & 0x1f;
            state = (i4 + (i3 ^ 0x1f | i4)) % 128;
            return null;
        }
        // The list is known to be non-empty here, so index 0 exists.
        CameraConfig cameraConfig = cameraSpecs.cameras.get(0);
        int i1 = state;
        counter = ((i1 & ~0x2d | ~i1 & 0x2d) - (~-(-((i1 & 0x2d) << 1))) - 1) % 128;
        return cameraConfig;
    }
}
