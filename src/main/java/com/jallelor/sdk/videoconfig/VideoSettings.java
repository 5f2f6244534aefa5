/*
 * Holds video encoder parameters with built-in defaults and lets a cache entry override them.
 * Every public method packs its arguments into an Object array and calls dispatch, whose selector
 * picks a private static worker: configure reaches configureFromCache, and each getter reaches the
 * matching reader. configureFromCache must run before the getters for cached values to appear;
 * until then they return the field initialisers. The static flowCounter and flowState are shared
 * by all instances, and every worker updates at least one of them.
 */
package com.jallelor.sdk.videoconfig;

import json.CacheEntry;

import com.jallelor.sdk.utils.ConfigDispatcher;

final class VideoSettings {
    private static int flowCounter = 1;
    private static int flowState = 0;

    /**
     * The default bitrate is 6144000 (6 x 1024000), replaced by whatever the lookup returns for
     * video_bitrate.
     */
    private Integer bitrate = 6144000; // 6mbps
    /**
     * Profile and quality start as null, so getProfile and getQuality return null unless
     * configureFromCache assigns them something else.
     */
    private String  profile = null;
    private Integer frameRate = 30;
    /**
     * Default value for the i_frame_interval key, alongside a default frame rate of 30 for
     * frame_rate.
     */
    private Integer frameInterval = 50;
    private Double quality;

    public VideoSettings() {}

    /**
     * 1558333352 + (-1558333352) = 0, which matches no case, so dispatch's default branch runs
     * readBitrate.
     */
    public final Integer getBitrate() {
        return (Integer) dispatch(new Object[]{this}, 1558333352, -1558333352, System.identityHashCode(this));
    }

    public final String getProfile() {
        // The sum is 2, which selects readProfile; getFrameRate below sums to 4 and
        // getFrameInterval to 3.
        return (String) dispatch(new Object[]{this}, 557987822, -557987820, System.identityHashCode(this));
    }

    public final Integer getFrameRate() {
        return (Integer) dispatch(new Object[]{this}, -991445930, 991445934, System.identityHashCode(this));
    }

    public final Integer getFrameInterval() {
        return (Integer) dispatch(new Object[]{this}, 2053401503, -2053401500, System.identityHashCode(this));
    }

    public final Double getQuality() {
        // 766724221 - 766724216 = 5, which selects readQuality.
        return (Double) dispatch(new Object[]{this}, 766724221, -766724216, System.identityHashCode(this));
    }

    public final void configure(CacheEntry cache) {
        // The sum is 1, which selects configureFromCache; EncoderSetup uses the same selector pair
        // when it builds settings from a non-null entry.
        dispatch(new Object[]{this, cache}, 1517519596, -1517519595, System.identityHashCode(this));
    }

    private static Object configureFromCache(Object[] objArr) {
        VideoSettings videoSettings = (VideoSettings) objArr[0];
        CacheEntry cacheEntry = (CacheEntry) objArr[1];
        int i = flowState;
        int i2 = i & 93;
        flowCounter = ((i2) - (~-(-(i ^ 93 | i2))) - (1)) % 128;
        // Each numeric field is replaced by what ConfigDispatcher returns for its key, with the
        // field's current value passed as the third array element, so the declared default travels
        // with every lookup. The three Integer keys share one selector pair, while video_quality
        // uses another that matches its Double cast.
        videoSettings.bitrate = (Integer) ConfigDispatcher.dispatch(new Object[]{cacheEntry, "video_bitrate", videoSettings.bitrate}, -1071755693, 1071755709, (int) System.currentTimeMillis());
        videoSettings.frameRate = (Integer) ConfigDispatcher.dispatch(new Object[]{cacheEntry, "frame_rate", videoSettings.frameRate}, -1071755693, 1071755709, (int) System.currentTimeMillis());
        videoSettings.frameInterval = (Integer) ConfigDispatcher.dispatch(new Object[]{cacheEntry, "i_frame_interval", videoSettings.frameInterval}, -1071755693, 1071755709, (int) System.currentTimeMillis());
        videoSettings.quality = (Double) ConfigDispatcher.dispatch(new Object[]{cacheEntry, "video_quality", videoSettings.quality}, -511834484, 511834514, (int) System.currentTimeMillis());
        // Unlike the other fields, the profile is read through the entry's own getString, with the
        // current profile passed as the second argument.
        videoSettings.profile = cacheEntry.getString("video_profile", videoSettings.profile);
        flowState = (((flowCounter | 117) << 1) - (flowCounter ^ 117)) % 128;
        // Returns null because both callers discard the result; only the changes to the passed
        // VideoSettings matter.
        return null;
    }

    private static Object readQuality(Object[] objArr) {
        VideoSettings videoSettings = (VideoSettings) objArr[0];
        int i = flowState;
        flowCounter = ((i ^ 7) + ((i & 7) << 1)) % 128;
        Double d = videoSettings.quality;
        int i2 = i & 39;
        int i3 = -(-(i ^ 39 | i2));
        flowCounter = ((i2 & i3) + (i3 | i2)) % 128;
        return d;
    }

    private static Object readProfile(Object[] objArr) {
        VideoSettings videoSettings = (VideoSettings) objArr[0];
        int i = flowCounter;
        int i2 = i & 31;
        int i3 = i ^ 31 | i2;
        int i4 = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        flowState = i4;
        String str = videoSettings.profile;
        int i5 = (i4 ^ 32) + ((i4 & 32) << 1) - 1;
        flowCounter = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 59 / 0;
        }
        return str;
    }

    private static Object readBitrate(Object[] objArr) {
        VideoSettings videoSettings = (VideoSettings) objArr[0];
        int i = flowState + 57;
        flowCounter = i % 128;
        int i2 = i % 2;
        Integer num = videoSettings.bitrate;
        if (i2 == 0) {
            throw null;
        }
        return num;
    }

    private static Object readFrameRate(Object[] objArr) {
        VideoSettings videoSettings = (VideoSettings) objArr[0];
        int i = flowState;
        int i2 = ((i | 42) << 1) - (i ^ 42);
        flowCounter = (~i2 + (i2 << 1)) % 128;
        Integer num = videoSettings.frameRate;
        int i3 = i & 93;
        int i4 = -(-(i | 93));
        flowCounter = ((i3 & i4) + (i4 | i3)) % 128;
        return num;
    }

    private static Object readFrameInterval(Object[] objArr) {
        VideoSettings videoSettings = (VideoSettings) objArr[0];
        int i = flowCounter;
        int i2 = i & 119;
        int i3 = i ^ 119 | i2;
        int i4 = (i2 & i3) + (i3 | i2);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        Integer num = videoSettings.frameInterval;
        if (i5 != 0) {
            throw null;
        }
        return num;
    }

    /**
     * Case map: 1 configureFromCache, 2 readProfile, 3 readFrameInterval, 4 readFrameRate, 5
     * readQuality, and anything else (including 0) readBitrate. Unlike EncoderSetup.dispatch, an
     * unmatched sum therefore becomes a field read, so objArr[0] must always be a VideoSettings.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i2;
        // the selector always evaluates to i + i2
        switch ((~(i | ~i3) | i4) * 168 + ((~(i2 | i) | ~(i | i3)) * -168 + ((~(~i | i4) | ~(i4 | i3)) * 336 + (i2 * -167 + i * -167)))) {
            case 1:
                return configureFromCache(objArr);
            case 2:
                return readProfile(objArr);
            case 3:
                return readFrameInterval(objArr);
            case 4:
                return readFrameRate(objArr);
            case 5:
                return readQuality(objArr);
            default:
                return readBitrate(objArr);
        }
    }
}
