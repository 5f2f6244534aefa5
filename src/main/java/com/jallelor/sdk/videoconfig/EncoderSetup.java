/*
 * Builds and holds an encoder configuration that pairs a MediaKind with a VideoSettings. The
 * public constructor creates the settings through dispatch, which routes to newSettings.
 * newSettings fills a fresh VideoSettings from the cache entry through VideoSettings.dispatch, or
 * keeps its defaults when the entry is null. Both getters also go through dispatch, which picks a
 * private worker by the sum of its first two int arguments. The static flowCounter and flowState
 * are shared by every instance, and each routed call updates at least one of them.
 */
package com.jallelor.sdk.videoconfig;

import json.CacheEntry;

public final class EncoderSetup {
    /**
     * Class-wide values shared by all EncoderSetup instances, reduced modulo 128 whenever a worker
     * writes them.
     */
    private static int flowCounter = 1;
    private static int flowState = 0;

    private final MediaKind buffer;
    private final VideoSettings settings;

    /**
     * Delegates to the private constructor so the settings object is fully built from the cache
     * before either final field is assigned; neither field changes afterwards.
     */
    public EncoderSetup(MediaKind buffer, CacheEntry cache) {
        this(buffer, createSettings(cache));
    }

    private EncoderSetup(MediaKind buffer, VideoSettings settings) {
        this.buffer = buffer;
        this.settings = settings;
    }

    private static VideoSettings createSettings(CacheEntry cache) {
        // The first two arguments sum to 0, which matches no case, so dispatch's default branch
        // runs newSettings; the time-based third argument plays no part in that choice.
        return (VideoSettings) dispatch(new Object[]{cache}, -1383200809, 1383200809, (int) System.currentTimeMillis());
    }

    private static Object newSettings(Object[] objArr) {
        CacheEntry cacheEntry = (CacheEntry) objArr[0];
        VideoSettings videoSettings = new VideoSettings();
        // With no cache entry, the field initialisers declared in VideoSettings are returned
        // unchanged.
        if (cacheEntry == null) {
            int i = flowCounter;
            int i2 = ((i & 71) + (i | 71)) * 1;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return videoSettings;
        }
        // The arguments sum to 1 (1517519596 - 1517519595), so VideoSettings.dispatch runs
        // configureFromCache, which overwrites the new object's fields with values looked up
        // through the entry.
        VideoSettings.dispatch(new Object[]{videoSettings, cacheEntry}, 1517519596, -1517519595, System.identityHashCode(videoSettings));
        int i2 = flowState;
        flowCounter = ((((i2 | 81) << 1) - (i2 ^ 81)) % 128);
        return videoSettings;
    }

    private static Object readSettings(Object[] objArr) {
        EncoderSetup encoderSetup = (EncoderSetup) objArr[0];
        int i = flowCounter;
        int i2 = i & 43;
        int i3 = -(-(i ^ 43 | i2));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        VideoSettings videoSettings = encoderSetup.settings;
        if (i5 != 0) {
            throw null;
        }
        return videoSettings;
    }

    private static Object readBuffer(Object[] objArr) {
        EncoderSetup encoderSetup = (EncoderSetup) objArr[0];
        int i = flowCounter;
        int i2 = flowState = (((i | 43) << 1) - (i ^ 43)) % 128;
        MediaKind mediaKind = encoderSetup.buffer;
        int i3 = i2 + 13;
        flowCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 12 / 0;
        }
        return mediaKind;
    }

    /**
     * Routes to readSettings for 1 and to readBuffer for 2; every other sum, including 0, goes to
     * newSettings. Each target casts objArr[0] to the type it expects.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        int i5 = ~i2;
        int i6 = ~i3;
        // the selector always evaluates to i + i2
        switch ((~(i | i2) | (~(i6 | i) | ~(i4 | i5))) * 184 + ((i | i5 | i6) * 184 + ((i2 | i4) * -368 + (i2 * 185 + i * -183)))) {
            case 1:
                return readSettings(objArr);
            case 2:
                return readBuffer(objArr);
            default:
                return newSettings(objArr);
        }
    }

    public final VideoSettings getSettings() {
        // 224055470 + (-224055469) = 1, so this reaches readSettings with this instance as the
        // only array element.
        return (VideoSettings) dispatch(new Object[]{this}, 224055470, -224055469, System.identityHashCode(this));
    }

    public final MediaKind getBuffer() {
        // 683524185 + (-683524183) = 2, routing to readBuffer.
        return (MediaKind) dispatch(new Object[]{this}, 683524185, -683524183, System.identityHashCode(this));
    }
}
