/*
 * Pairs an analysis status with an ImageStats handle and answers whether that status is READY.
 * Each public method calls dispatch with two keys, and their sum picks the branch: 1 returns the
 * handle, 2 returns the state, and any other sum (0, from isReady) runs the readiness check. The
 * identity-hash third argument never affects the choice. Calls also advance the static counters
 * cursor and marker, which all sessions share and which never feed the returned values.
 */
package com.jallelor.sdk.session;

import com.jallelor.sdk.imaging.ImageStats;

public final class CameraSession
{

    /**
     * Both fields are fixed at construction and may be null; a null state counts as not ready,
     * because null differs from READY.
     */
    private final ImageStats handle;
    private final AnalysisStatus state;


    public CameraSession(AnalysisStatus analysisstatus, ImageStats imagestats)
    {
        state = analysisstatus;
        handle = imagestats;
    }

    /**
     * Compares the state to the READY constant by reference, which is exact for enum constants,
     * and returns a boxed Boolean.
     */
    private static Object checkReady(Object args[])
    {
        CameraSession camerasession = (CameraSession)args[0];
        int value = marker;
        int next = ((value ^ 0x4f | value & 0x4f) << 1) - ~-(~value & 0x4f | value & ~0x4f) - 1;
        cursor = next % 128;
        int parity = next % 2;
        AnalysisStatus current = camerasession.state;
        if (parity != 0)
        {
            AnalysisStatus ready = AnalysisStatus.READY;
            int trap = 17 / 0;
            if (current != ready)
            {
                cursor = (marker + 119) % 128;
                return Boolean.FALSE;
            }
        } else if (current != AnalysisStatus.READY)
        {
            // On the not-ready path, cursor is set from marker plus 119 before FALSE is returned.
            cursor = (marker + 119) % 128;
            return Boolean.FALSE;
        }
        // The ready path advances cursor from marker before returning TRUE.
        int last = marker;
        int low = last & 0x6d;
        int mixed = last ^ 0x6d | low;
        int sum = (low ^ mixed) + ((mixed & low) << 1);
        cursor = sum % 128;
        if (sum % 2 != 0)
        {
            throw null;
        }
        return Boolean.TRUE;
    }

    private static Object readHandle(Object args[])
    {
        // Returns the stored handle and writes marker from cursor; args[0] must be a
        // CameraSession.
        CameraSession camerasession = (CameraSession)args[0];
        int value = cursor;
        int next = ((value | 0x12) << 1) - (value ^ 0x12) - 1;
        marker = next % 128;
        int parity = next % 2;
        ImageStats imagestats = camerasession.handle;
        if (parity == 0)
        {
            throw null;
        }
        return imagestats;
    }

    // Picks the accessor from the two key arguments: 1 = handle, 2 = state, anything else = readiness check
    public static Object dispatch(Object args[], int i, int j, int k)
    {
        int notI = ~i;
        int notJ = ~j;
        int neither = ~(notI | notJ);
        // The bitwise terms add up to i + j for every k, so 446 times that, minus 445 times i + j,
        // leaves i + j; getState's 1471807315 and -1471807313 give 2.
        int selector = neither * 446 + ((~(i | notJ | k) | ~(j | notI)) * 446 + ((~(~k | notJ) | neither) * 446 + (j * -445 + i * -445)));
        Object obj;
        if (selector != 1)
        {
            if (selector != 2)
            {
                obj = checkReady(args);
            } else
            {
                // The state is read inline here, and both counters are advanced, cursor from
                // marker and marker from the new cursor.
                CameraSession camerasession = (CameraSession)args[0];
                int value = marker;
                int next = cursor = ((value & 0x31) + (value | 0x31)) % 128;
                obj = camerasession.state;
                marker = (next + 77) % 128;
            }
        } else
        {
            obj = readHandle(args);
        }
        return obj;
    }

    public final AnalysisStatus getState()
    {
        // The keys sum to 2, which selects the state branch.
        return (AnalysisStatus)dispatch(new Object[] {
            this
        }, 1471807315, -1471807313, System.identityHashCode(this));
    }

    public final ImageStats getHandle()
    {
        // The keys sum to 1, which selects readHandle.
        return (ImageStats)dispatch(new Object[] {
            this
        }, 995583056, -995583055, System.identityHashCode(this));
    }

    public final boolean isReady()
    {
        // The keys sum to 0, which falls through to checkReady; the Boolean is unwrapped here.
        return ((Boolean)dispatch(new Object[] {
            this
        }, -977588831, 977588831, System.identityHashCode(this))).booleanValue();
    }

    /**
     * These counters are shared by all CameraSession instances and threads, with no locking.
     */
    private static int cursor;
    private static int marker = 1;

}
