/*
 * Builds two int tables, indexed by enum ordinal, that give each listed ThemeVariant and
 * EffectType constant a fixed case number starting at 1. A switch can then map an enum value to a
 * stable case whatever the enum's declaration order. Each entry is set in its own try that
 * swallows NoSuchFieldError, so a constant missing from the enum at run time leaves only its own
 * slot at 0 while the other entries still fill in. Both tables are final and are filled once, when
 * the class is first initialized.
 */
package com.jallelor.sdk.dispatch;

import androidx.datastore.preferences.protobuf.M_2;

import com.jallelor.sdk.float_.Codecs;

// Ordinal lookup tables for switches over the theme variant and effect type enums.
final class SwitchMapHolder {
    private static int guardValue;
    private static int guardSeed;
    /**
     * Indexed by Codecs.ThemeVariant ordinal and read as themeVariantMap[v.ordinal()].
     */
    static final int[] themeVariantMap;
    /**
     * Indexed by FlowSource.EffectType ordinal in the same way.
     */
    static final int[] effectTypeMap;
    static {
        guardValue = 1;
        // Sized from values() so that every constant has a slot; a slot not assigned below stays
        // 0, a value that none of the listed constants uses.
        themeVariantMap = new int[Codecs.ThemeVariant.values().length];
        try {
            // SHADED gets 1, VIBRANT 2 and CLASSIC 3.
            themeVariantMap[Codecs.ThemeVariant.SHADED.ordinal()] = 1;
            guardSeed = (-2 - ~(guardValue + 72)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            themeVariantMap[Codecs.ThemeVariant.VIBRANT.ordinal()] = 2;
            int n = guardSeed;
            int n2 = n & 0x73;
            guardValue = (((n | 0x73) & ~n2) + (n2 << 1)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            themeVariantMap[Codecs.ThemeVariant.CLASSIC.ordinal()] = 3;
            int n = guardValue;
            int n2 = n & 0x41;
            int n3 = (n ^ 0x41 | n2) << 1;
            int n4 = -((n | 0x41) & ~n2);
            guardSeed = ((n3 & n4) + (n4 | n3)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        // Effect types get 1 through 8 in the order assigned below. For example, FLASHING_LITE
        // gets 1, CROP gets 5 and ROUND_CORNERS_MASK gets 8, and any unlisted EffectType constant
        // keeps 0.
        effectTypeMap = new int[FlowSource.EffectType.values().length];
        try {
            effectTypeMap[FlowSource.EffectType.FLASHING_LITE.ordinal()] = 1;
            guardValue = (guardSeed + 101) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.COMPOSED_LITE.ordinal()] = 2;
            int n = guardSeed;
            int n2 = n & 0x51;
            int n3 = -(-(n ^ 0x51 | n2));
            guardValue = ((n2 ^ n3) + ((n3 & n2) << 1)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.SOBEL_LITE.ordinal()] = 3;
            int n = guardSeed;
            int n2 = n & 0x59;
            int n3 = (n ^ 0x59 | n2) << 1;
            int n4 = -((n | 0x59) & ~n2);
            guardValue = (((n3 | n4) << 1) - (n4 ^ n3)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.COLOR_ADJUSTMENT_LITE.ordinal()] = 4;
            guardValue = (guardSeed + 1) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.CROP.ordinal()] = 5;
            int n = guardSeed;
            int n2 = n & 0x3d;
            guardValue = (((n | 0x3d) & ~n2) + (n2 << 1)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.BLUR_WITH_HOVAL.ordinal()] = 6;
            int n = guardSeed;
            guardValue = M_2.z(n ^ 4, (4 & n) << 1, 1, 128);
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.VIGNETTE.ordinal()] = 7;
            int n = guardSeed;
            int n2 = n & 0x13;
            int n3 = n | 0x13;
            guardValue = (((n2 | n3) << 1) - (n3 ^ n2)) % 128;
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
        try {
            effectTypeMap[FlowSource.EffectType.ROUND_CORNERS_MASK.ordinal()] = 8;
            int n = guardValue;
            int n2 = (n ^ 0x51 | n & 0x51) << 1;
            int n3 = -(~n & 0x51 | n & ~0x51);
            int n4 = (n2 ^ n3) + ((n3 & n2) << 1);
            guardSeed = n4 % 128;
            if (n4 % 2 != 0) {
                throw null;
            }
        }
        catch (NoSuchFieldError unused_ex)
        {
        }
    }
}
