/*
 * Holds a fixed camera description (id, lens facing, orientation) behind the CameraConfig
 * interface and always reports CAMERA2 as its API. Each public getter wraps the instance in a
 * one-element array and calls dispatch with two integer keys. dispatch adds the keys to choose a
 * private reader or one of its inline API and description branches. The third key, the identity
 * hash, never changes that choice. Along the way the readers and dispatch advance two static
 * counters, cursor and marker, which are shared by every instance and updated without
 * synchronization; returned values come only from the instance fields or the CAMERA2 constant.
 */
package com.jallelor.sdk.cameray;


public final class Camera2Spec
    implements CameraConfig
{

    /**
     * Set once in the constructor and never reassigned, so each getter returns the same value for
     * the object's life; nulls are stored as given, unchecked.
     */
    private final String id;
    private final LensFacing lensFacing;
    private final int orientation;

    /**
     * Parameters come in the order orientation, lens facing, id, which is the reverse of the field
     * declarations; callers must keep that order.
     */
    public Camera2Spec(int orientationValue, LensFacing lensfacing, String s)
    {
        orientation = orientationValue;
        lensFacing = lensfacing;
        id = s;
    }

    /**
     * Returns the orientation boxed as an Integer; args[0] must be a Camera2Spec, or the cast
     * throws ClassCastException.
     */
    private static Object readOrientation(Object args[])
    {
        Camera2Spec camera2spec = (Camera2Spec)args[0];
        // Only the shared cursor is advanced here, from marker; the counter value does not reach
        // the result.
        int value = marker;
        int next = (value ^ 0x2b) + ((value & 0x2b) << 1);
        cursor = next % 128;
        int parity = next % 2;
        int result = camera2spec.orientation;
        if (parity != 0)
        {
            int trap = 34 / 0;
        }
        return Integer.valueOf(result);
    }

    /**
     * Returns the stored lens facing after writing marker and then cursor; neither write affects
     * the returned value.
     */
    private static Object readLensFacing(Object args[])
    {
        Camera2Spec camera2spec = (Camera2Spec)args[0];
        int value = cursor;
        int doubled = (value | 0x1d) << 1;
        int negated = -(~value & 0x1d | value & ~0x1d);
        int next = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        marker = next;
        LensFacing lensfacing = camera2spec.lensFacing;
        int low = next & 0x79;
        int high = (next ^ 0x79 | low) << 1;
        int offset = -(~low & (next | 0x79));
        int sum = ((high | offset) << 1) - (high ^ offset);
        cursor = sum % 128;
        if (sum % 2 != 0)
        {
            throw null;
        }
        return lensfacing;
    }

    private static Object readId(Object args[])
    {
        // Returns the stored id, advancing cursor from marker twice on the way.
        Camera2Spec camera2spec = (Camera2Spec)args[0];
        int value = marker;
        int low = value & 0x1d;
        int next = low - ~-(-(value ^ 0x1d | low)) - 1;
        cursor = next % 128;
        int parity = next % 2;
        String s = camera2spec.id;
        if (parity != 0)
        {
            throw null;
        }
        cursor = (((value | 0x69) << 1) - (value ^ 0x69)) % 128;
        return s;
    }

    // Picks the accessor from the two key arguments: 1 = api, 2 = id, 3 = orientation, 4 = lens facing, anything else = description
    public static Object dispatch(Object args[], int i, int j, int k)
    {
        int notJ = ~j;
        int notJOrNotK = notJ | ~k;
        int either = j | i;
        int none = ~(k | either);
        // The masked terms cancel bit by bit, so selector equals i + j with int wrap-around for
        // any k; getInfo passes -860194611 and 860194612, which give 1.
        int selector = (~(i | notJOrNotK) | none) * 252 + (either * -252 + ((~(~i | notJ) | ~notJOrNotK | none) * -252 + (j * 253 + i * 253)));
        Object obj;
        if (selector != 1)
        {
            if (selector != 2)
            {
                if (selector != 3)
                {
                    if (selector != 4)
                    {
                        // This default branch is reached from toString, whose keys sum to 0. The
                        // text includes the id and lens facing but not the orientation, and a null
                        // field prints as null.
                        Camera2Spec camera2spec = (Camera2Spec)args[0];
                        StringBuilder stringbuilder = new StringBuilder();
                        stringbuilder.append("Camera2Spec{id='");
                        stringbuilder.append(camera2spec.id);
                        stringbuilder.append('\'');
                        stringbuilder.append(", cameraLensFacing=");
                        stringbuilder.append(camera2spec.lensFacing);
                        stringbuilder.append('}');
                        obj = stringbuilder.toString();
                        marker = (cursor + 69) % 128;
                    } else
                    {
                        obj = readLensFacing(args);
                    }
                } else
                {
                    obj = readOrientation(args);
                }
            } else
            {
                obj = readId(args);
            }
        } else
        {
            // This is the API branch. The cast instance is never read, so every Camera2Spec
            // answers CAMERA2, while marker is written twice from cursor.
            Camera2Spec camera2spec = (Camera2Spec)args[0];
            int value = cursor;
            int low = value & 0x6b;
            marker = (((value | 0x6b) & ~low) - (~(low << 1)) - 1) % 128;
            obj = CameraApi.CAMERA2;
            int next = cursor;
            int doubled = (next ^ 0x2d | next & 0x2d) << 1;
            int negated = -(~next & 0x2d | next & ~0x2d);
            marker = ((doubled & negated) + (negated | doubled)) % 128;
        }
        return obj;
    }

    @Override
    public final CameraApi getInfo()
    {
        // The keys sum to 1, which selects the CAMERA2 branch.
        return (CameraApi)dispatch(new Object[] {
            this
        }, -860194611, 860194612, System.identityHashCode(this));
    }

    @Override
    public final LensFacing getTimestamp()
    {
        // The keys sum to -921305970 + 921305974 = 4, which routes to readLensFacing even though
        // the method is named for a timestamp.
        return (LensFacing)dispatch(new Object[] {
            this
        }, -921305970, 921305974, System.identityHashCode(this));
    }

    @Override
    public final int getOrientation()
    {
        // The keys sum to 3, which selects readOrientation; the boxed Integer is unwrapped here.
        return ((Integer)dispatch(new Object[] {
            this
        }, -250460632, 250460635, System.identityHashCode(this))).intValue();
    }

    @Override
    public final String getName()
    {
        // The keys sum to 2, which selects readId.
        return (String)dispatch(new Object[] {
            this
        }, 1671999974, -1671999972, System.identityHashCode(this));
    }

    @Override
    public final String toString()
    {
        // The keys sum to 0, which matches none of the numbered cases and so builds the
        // description string.
        return (String)dispatch(new Object[] {
            this
        }, 1211259052, -1211259052, System.identityHashCode(this));
    }

    /**
     * These counters are static, so every instance and thread shares them; only the counter
     * updates read or write them.
     */
    private static int cursor;
    private static int marker = 1;

}
