/*
 * Flattens image-analysis results into a CacheEntry through put(value, key) calls with short
 * string keys. dispatch picks one of three writers from the sum of two keys. logCaptureState
 * writes the full ImageStats set through logSettings before adding its own fields. Boolean flags
 * are stored as 1.0 or 0.0 doubles, and nullable scores go through logValue. Two static counters
 * are rewritten as branches run, so a flag chosen by counter parity depends on the calls made
 * before it.
 */
package com.jallelor.sdk.network;

import json.CacheEntry;

import com.jallelor.sdk.imaging.ImageStats;
import com.jallelor.sdk.imaging.TimestampedResult;

import java.util.HashMap;

final class ParameterSerializer {
    // Running counters; their parity guards the checks below.
    private static int stateCounter = 1;
    private static int parityCounter = 0;

    /**
     * Writes the metrics first and then time and state; sLux is written only when a confidence is
     * present.
     */
    public static void logCaptureState(CacheEntry entry, TimestampedResult timestampedResult) {
        System.currentTimeMillis();
        System.currentTimeMillis();
        logSettings(entry, timestampedResult.metrics);
        entry.put(timestampedResult.timestamp, "time");
        entry.put(timestampedResult.label, "state");
        Float confidence = timestampedResult.confidence;
        if (confidence != null) {
            stateCounter = (parityCounter + 79) % 128;
            entry.put(confidence, "sLux");
            stateCounter = (parityCounter + 63) % 128;
        }
        stateCounter = (parityCounter + 23) % 128;
    }

    /**
     * Routes packed arguments to the serializer selected by the sum of the two keys:
     * 1 for a capture state, 2 for a single optional value, anything else for image stats.
     */
    public static Object dispatch(Object[] args, int firstKey, int secondKey, int salt) {
        // For example, keys 0 and 2 choose logValue with args[1] as the key and args[2] as the
        // value, while keys 3 and 4 fall through to logSettings.
        int selector = firstKey + secondKey;
        if (selector != 1) {
            if (selector != 2) {
                logSettings((CacheEntry) args[0], (ImageStats) args[1]);
            } else {
                logValue((CacheEntry) args[0], (String) args[1], (Double) args[2]);
            }
        } else {
            logCaptureState((CacheEntry) args[0], (TimestampedResult) args[1]);
        }
        // Always returns null; the serializers report only through the CacheEntry in args[0].
        return null;
    }

    private static void logSettings(CacheEntry entry, ImageStats imageStats) {
        HashMap hashMap = new HashMap();
        entry.put(imageStats.sharpness, "F");
        entry.put(imageStats.lumaPercentile5, "A");
        entry.put(imageStats.lumaPercentile95, "a");
        entry.put(imageStats.regionX1, "c");
        entry.put(imageStats.regionY1, "e");
        entry.put(imageStats.regionX2, "hMedian");
        entry.put(imageStats.regionY2, "hoMedian");
        entry.put(imageStats.meanLuma, "i");
        // slValue starts at 1.0 and is cleared only when backlight is not acceptable, while each
        // other flag is assigned in both branches.
        double slValue = 1.0;
        double qiValue;
        if (!imageStats.tooDark) {
            System.currentTimeMillis();
            System.currentTimeMillis();
            qiValue = 0.0;
        } else {
            // When tooDark is set, the stored flag follows the parity of stateCounter + 67: from
            // stateCounter 1 the sum is 68, parityCounter becomes 68 and qi is 1.0, while an odd
            // sum would store 0.0.
            int next = stateCounter + 67;
            parityCounter = next % 128;
            qiValue = next % 2 != 0 ? 0.0 : 1.0;
            System.currentTimeMillis();
            System.currentTimeMillis();
        }
        entry.put(qiValue, "qi");
        entry.put(imageStats.meanBlue, "n");
        double qnValue;
        if (!imageStats.hasColourCast) {
            System.currentTimeMillis();
            System.currentTimeMillis();
            qnValue = 0.0;
        } else {
            int next = parityCounter + 27;
            stateCounter = next % 128;
            qnValue = next % 2 != 0 ? 1.0 : 0.0;
        }
        entry.put(qnValue, "qn");
        entry.put(imageStats.blueStdDev, "s");
        entry.put(imageStats.bluePercentile95, "so");
        entry.put(imageStats.bluePercentile25, "t");
        double qtValue;
        if (!imageStats.blueUnclipped) {
            stateCounter = (parityCounter + 7) % 128;
            qtValue = 0.0;
        } else {
            int current = stateCounter;
            // (a & b) - ~(a | b) - 1 equals a + b for ints, so parityCounter becomes (stateCounter
            // + 17) % 128; the flag is 1.0 in this branch regardless.
            parityCounter = ((current & 17) - (~(current | 17)) - (1)) % 128;
            System.currentTimeMillis();
            System.currentTimeMillis();
            qtValue = 1.0;
        }
        entry.put(qtValue, "qt");
        entry.put(imageStats.leftLuma, "v");
        entry.put(imageStats.rightLuma, "z");
        entry.put(imageStats.upperLuma, "vo");
        double tbValue;
        if (imageStats.leftRightBalanced) {
            int next = (stateCounter + 35) % 128;
            parityCounter = next;
            // (x ^ y) - ~((x & y) << 1) - 1 equals x + y, so stateCounter becomes (next + 93) %
            // 128.
            stateCounter = ((next ^ 93) - (~((next & 93) << 1)) - (1)) % 128;
            tbValue = 1.0;
        } else {
            parityCounter = (stateCounter + 27) % 128;
            tbValue = 0.0;
        }
        entry.put(tbValue, "tb");
        double tcValue;
        if (imageStats.lowerBalanced) {
            parityCounter = (stateCounter + 125) % 128;
            tcValue = 1.0;
        } else {
            parityCounter = (stateCounter + 97) % 128;
            tcValue = 0.0;
        }
        entry.put(tcValue, "tc");
        double tfValue;
        if (imageStats.greenCentral) {
            parityCounter = (stateCounter + 57) % 128;
            tfValue = 1.0;
        } else {
            stateCounter = (parityCounter + 17) % 128;
            tfValue = 0.0;
        }
        entry.put(tfValue, "tf");
        entry.put(imageStats.greenCentrality, "sd");
        double suValue;
        if (imageStats.exposureAcceptable) {
            // su is 1.0 only when stateCounter + 95 is even, so an acceptable exposure is stored
            // as 0.0 whenever stateCounter is even.
            int next = stateCounter + 95;
            parityCounter = next % 128;
            suValue = next % 2 == 0 ? 1.0 : 0.0;
        } else {
            parityCounter = (stateCounter + 69) % 128;
            suValue = 0.0;
        }
        entry.put(suValue, "su");
        if (imageStats.backlightAcceptable) {
            int current = parityCounter;
            // ((x | y) << 1) - (x ^ y) - 1 equals x + y - 1, giving (parityCounter + 89) % 128; sl
            // keeps 1.0 here.
            stateCounter = (((current | 90) << 1) - (current ^ 90) - (1)) % 128;
        } else {
            stateCounter = (parityCounter + 113) % 128;
            slValue = 0.0;
        }
        entry.put(slValue, "sl");
        entry.put(imageStats.focusScore, "p");
        // logValue decides for each of these keys whether it is written, so an absent key here can
        // mean a null or non-finite score.
        logValue(entry, "sa", imageStats.redBaselineScore);
        logValue(entry, "sb", imageStats.blueCentralityScore);
        logValue(entry, "eb", imageStats.contrastScore);
        logValue(entry, "mm", imageStats.redCentralityScore);
        logValue(entry, "cs", imageStats.redBlueImbalanceScore);
        logValue(entry, "sm", imageStats.redAsymmetryScore);
        logValue(entry, "cc", imageStats.redTopRowAsymmetryScore);
        logValue(entry, "st", imageStats.blueAsymmetryScore);
        logValue(entry, "ct", imageStats.maxRedGradient);
        logValue(entry, "gc", imageStats.maxBlueGradient);
        logValue(entry, "wb", imageStats.redGradientAsymmetry);
        logValue(entry, "dr", imageStats.redMirrorScore);
        logValue(entry, "ma", imageStats.blueMirrorScore);
        logValue(entry, "sf", imageStats.maxRedBlueGradient);
        parityCounter = (stateCounter + 75) % 128;
    }

    /**
     * Stores value under key only when it is non-null, not NaN and not infinite, with the NaN
     * check first; both counters are updated whether or not anything is stored.
     */
    private static void logValue(CacheEntry entry, String key, Double value) {
        int current = (parityCounter + 97) % 128;
        stateCounter = current;
        if (value != null) {
            int next = current + 125;
            parityCounter = next % 128;
            if (next % 2 != 0) {
                value.isNaN();
                throw null;
            }
            if (!Double.isNaN(value.doubleValue())) {
                int afterNaN = stateCounter + 119;
                parityCounter = afterNaN % 128;
                if (afterNaN % 2 != 0) {
                    value.isInfinite();
                    throw null;
                }
                if (!Double.isInfinite(value.doubleValue())) {
                    entry.put(value, key);
                    parityCounter = (stateCounter + 119) % 128;
                }
            }
        }
        int last = stateCounter + 9;
        parityCounter = last % 128;
        if (last % 2 != 0) {
            int crash = 1 / 0;
        }
    }
}
