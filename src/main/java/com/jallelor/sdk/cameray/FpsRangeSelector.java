/*
 * Chooses an auto-exposure target frame-rate range for a camera from its camera2 characteristics.
 * Every entry point packs its arguments into an Object array and goes through dispatch, which
 * picks one of three routines from its key and salt. The preview path reads the device's available
 * target fps ranges and asks the fallback routine for a target rate based on the first range's
 * lower bound. It then passes the ranges and that target to the range search. Two static counters,
 * seed and lastResult, are rewritten as the routines run, and their parity picks between some
 * branches.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;


public final class FpsRangeSelector {
    /**
     * Static counter shared with seed by every routine in the class; each write is reduced % 128,
     * so it stays within -127..127.
     */
    private static int lastResult = 1;
    private static int seed;

    /**
     * The key and salt here sum to 2, which selects the preview path in dispatch; the time-based
     * last argument does not change the selector.
     */
    public static android.util.Range<java.lang.Integer> getPreviewFpsRange(android.hardware.camera2.CameraCharacteristics cameraCharacteristics) {
        return (Range) dispatch(new Object[]{cameraCharacteristics}, -1709752346, 1709752348, (int) System.currentTimeMillis());
    }

    /**
     * The key and salt sum to 0, which selects searchRanges; the result is the range whose upper
     * bound equals targetFps, or else the closest one under the ranking rules there.
     */
    private static android.util.Range<java.lang.Integer> findRangeByUpper(android.util.Range<java.lang.Integer>[] rangeArr, int targetFps) {
        return (Range) dispatch(new Object[]{rangeArr, Integer.valueOf(targetFps)}, -2078517778, 2078517778, targetFps);
    }

    // Picks the range whose upper bound equals the target, otherwise the closest one.
    private static Object searchRanges(Object[] args) {
        Range[] ranges = (Range[]) args[0];
        int targetFps = ((Number) args[1]).intValue();
        int initial = seed;
        int next = ((initial & 0x5b) - (~-(-(initial | 0x5b))) - 1) % 128;
        lastResult = next;
        int count = ranges.length;
        int xorPart = next & ~0x17 | ~next & 0x17;
        int carryPart = -(-((next & 0x17) << 1));
        seed = ((xorPart ^ carryPart)
                + ((carryPart & xorPart) << 1)) % 128;
        int index = 0;
        Range best = null;
        // Ranges are scanned in array order; on an empty array the loop never runs and null is
        // returned.
        while (index < count) {
            int loopState = lastResult;
            seed = (((loopState | 0x5c) << 1) - (loopState ^ 0x5c) - 1) % 128;
            Range candidate = ranges[index];
            // An exact match on the upper bound ends the search at once, so the first such range
            // in array order wins over any later one.
            if (((Integer) candidate.getUpper()).intValue() == targetFps) {
                int current = seed;
                int andPart = current & 0x21;
                int sum = ((current ^ 0x21 | andPart) << 1) - ~-((current | 0x21) & ~andPart) - 1;
                int reduced = sum % 128;
                lastResult = reduced;
                if (sum % 2 == 0) {
                    throw null;
                }
                seed = ((reduced & ~0x79 | ~reduced & 0x79) - (~((reduced & 0x79) << 1)) - 1) % 128;
                return candidate;
            }
            update: {
                // The first range examined becomes the initial best, so when there is no exact
                // match a non-empty array never yields null.
                if (best == null) {
                    int current = seed;
                    int doubled = (current ^ 0x2f | current & 0x2f) << 1;
                    int negated = -(~current & 0x2f | current & ~0x2f);
                    seed = ((lastResult = ((doubled
                            ^ negated) + ((negated & doubled) << 1)) % 128) + 31) % 128;
                    best = candidate;
                } else {
                    // A candidate above the target never replaces a best that is already below it;
                    // for example, with target 30, a best of [15,24] is kept over a candidate of
                    // [15,60].
                    if (((Integer) candidate.getUpper()).intValue() > targetFps) {
                        int current = lastResult;
                        int andPart = current & 0x4b;
                        int orPart = current | 0x4b;
                        int sum = (andPart & orPart) + (orPart | andPart);
                        seed = sum
                                % 128;
                        if (sum % 2 != 0) {
                            int bestUpper = ((Integer) best.getUpper()).intValue();
                            int trap = 11 / 0;
                            if (bestUpper < targetFps) {
                                break update;
                            }
                        } else if (((Integer) best.getUpper()).intValue() < targetFps) {
                            break update;
                        }
                    }
                    // In the reverse case, a candidate below the target always replaces a best
                    // above it; with target 30, a best of [15,60] gives way to a candidate of
                    // [15,24], so ranges capped under the target are preferred to ones that
                    // overshoot.
                    if (((Integer) candidate.getUpper()).intValue() < targetFps) {
                        int current = seed;
                        int sum = (current & 0x31) + (current | 0x31);
                        lastResult = sum
                                % 128;
                        if (sum % 2 == 0) {
                            ((Integer) best.getUpper()).intValue();
                            throw null;
                        }
                        if (((Integer) best.getUpper()).intValue() > targetFps) {
                            int previous = lastResult;
                            int total = (previous & 0x74) + (previous | 0x74);
                            int reduced = (~total + (total << 1)) % 128;
                            seed = reduced;
                            int doubled = (reduced | 0x5b) << 1;
                            int negated = -(~reduced & 0x5b | reduced & ~0x5b);
                            lastResult = ((doubled
                                    ^ negated) + ((negated & doubled) << 1)) % 128;
                            best = candidate;
                            break update;
                        }
                    }
                    // oneMinusUpper is 1 minus the candidate's upper bound, and the next line adds
                    // targetFps and subtracts 1, so candidateDelta is targetFps minus that upper
                    // bound.
                    int oneMinusUpper = -~-((Integer) candidate.getUpper()).intValue();
                    int candidateDelta = (targetFps ^ oneMinusUpper) + ((oneMinusUpper & targetFps) << 1) - 1;
                    // The steps through bestDeltaBiased yield one more than targetFps minus the
                    // best's upper bound; for example, upper 0 with target 0 gives 1, and upper 1
                    // with target 0 gives 0. The comparison below then takes ~b + 2b, which is b -
                    // 1, and so restores the plain difference.
                    int negBestUpper = -((Integer) best.getUpper()).intValue();
                    int scaledBest = negBestUpper * -167;
                    int scaledTarget = -(-(targetFps * -167));
                    int scaledAnd = scaledBest & scaledTarget;
                    int scaledSum = ((scaledBest ^ scaledTarget | scaledAnd) << 1) - ((scaledBest | scaledTarget) & ~scaledAnd);
                    int invNegBest = ~negBestUpper;
                    int notTarget = ~targetFps;
                    int notTargetCopy = ~targetFps;
                    int notTargetMasked = notTarget & (notTargetCopy | targetFps);
                    int bothNot = invNegBest & notTargetMasked;
                    int eitherNot = ~bothNot & (invNegBest | notTargetMasked);
                    int notUnion = ~(bothNot & eitherNot | eitherNot ^ bothNot);
                    int notTargetXor = ~notTarget & notTargetCopy | ~notTargetCopy & notTarget;
                    int notTargetAnd = notTargetCopy & notTarget;
                    int notTargetNone = ~(notTargetXor ^ notTargetAnd | notTargetXor & notTargetAnd);
                    int firstTerm = (notUnion & notTargetNone | notUnion ^ notTargetNone) * 168;
                    int firstCarry = scaledSum & firstTerm;
                    int firstSum = ((firstTerm | scaledSum) & ~firstCarry) - ~-(-(firstCarry << 1)) - 1;
                    int invNegBestSecond = ~negBestUpper;
                    int invNegBestOrNotTarget = invNegBestSecond | notTarget;
                    int secondTerm = -(-(~(invNegBestOrNotTarget & targetFps | invNegBestOrNotTarget ^ targetFps) * 168));
                    int secondXor = firstSum ^ secondTerm;
                    int secondCarry = (firstSum & secondTerm | secondXor) << 1;
                    int negSecondXor = -secondXor;
                    int secondSum = ((secondCarry | negSecondXor) << 1) - (secondCarry ^ negSecondXor);
                    int thirdLeft = ~(invNegBestSecond | notTargetCopy);
                    int invNegBestThird = ~negBestUpper;
                    int thirdXor = invNegBestThird ^ targetFps;
                    int thirdAnd = invNegBestThird & targetFps;
                    int thirdRight = ~(thirdAnd & thirdXor | thirdXor ^ thirdAnd);
                    int thirdMixXor = thirdLeft ^ thirdRight;
                    int thirdMixAnd = thirdLeft & thirdRight;
                    int thirdMix = thirdMixAnd & thirdMixXor | thirdMixXor ^ thirdMixAnd;
                    int fourthAnd = notTargetCopy & negBestUpper;
                    int fourthXor = (negBestUpper | notTargetCopy) & ~fourthAnd;
                    int fourthUnion = fourthAnd & fourthXor | fourthXor ^ fourthAnd;
                    int fourthNot = ~(fourthUnion & targetFps | fourthUnion ^ targetFps);
                    int fourthMixXor = ~fourthNot & thirdMix | ~thirdMix & fourthNot;
                    int fourthMixAnd = thirdMix & fourthNot;
                    int thirdTerm = -~-(-((fourthMixAnd & fourthMixXor | fourthMixXor ^ fourthMixAnd) * 168));
                    int bestDeltaBiased = (secondSum ^ thirdTerm) + ((thirdTerm & secondSum) << 1);
                    // Both sides measure distance from the target. With target 30, a candidate
                    // upper of 24 (distance 6) replaces a best upper of 20 (distance 10), while
                    // equal distances keep the earlier range.
                    if (Math.abs(candidateDelta) < Math.abs(~bestDeltaBiased + (bestDeltaBiased << 1))) {
                        int current = seed;
                        int sum = (current & 0x49) + (current | 0x49);
                        lastResult = sum
                                % 128;
                        if (sum % 2 == 0) {
                            throw null;
                        }
                        best = candidate;
                    }
                }
            }
            // These bit steps advance index by exactly one; for example, index 0 gives stepSum
            // -31, then stepLow -63 plus stepCarry 64, which is 1.
            int stepDoubled = (index ^ 0xffffffe1 | index & ~0x1e) << 1;
            int stepNegated = -(index & 0x1e | ~index & ~0x1e);
            int stepSum = ((stepDoubled | stepNegated) << 1) - (stepDoubled ^ stepNegated);
            int stepLow = stepSum & ~0x20 | ~stepSum & 0x20;
            int stepCarry = -(-((stepSum & 0x20) << 1));
            index = (stepLow ^ stepCarry) + ((stepLow & stepCarry) << 1);
            int tailState = lastResult;
            seed = ((tailState & 0xd)
                    + (tailState | 0xd)) % 128;
        }
        // This point is reached only when no upper bound equals the target, and best then holds
        // the range chosen by the rules above.
        lastResult = (seed
                + 97) % 128;
        return best;
    }

    /**
     * Turns the lowest reported frame rate into a target rate: 30000 when the rate is above a
     * cut-off, otherwise 30. The second argument plays no part in the choice.
     */
    private static Object fallbackFps(Object[] args) {
        int lowestFps = ((Number) args[0]).intValue();
        ((Number) args[1]).intValue();
        int current = seed;
        // sum works out to seed + 11, and its parity picks the cut-off below.
        int sum = ((current | 0xb) << 1) - (current ^ 0xb);
        int reduced = sum % 128;
        lastResult = reduced;
        int fps;
        // When sum is odd the cut-off is 1000, so a lower bound of 15000 gives 30000 and one of 15
        // gives 30. When sum is even the cut-off is 18382, so the same 15000 gives 30.
        if (sum % 2 == 0 ? lowestFps > 18382 : lowestFps > 1000) {
            seed = ((reduced ^ 0x22) + ((reduced & 0x22) << 1) + 1) % 128;
            fps = 30000;
        } else {
            int doubled = (reduced ^ 0x73 | reduced & 0x73) << 1;
            int negated = -(~reduced & 0x73 | reduced & ~0x73);
            int total = ((doubled | negated) << 1) - (negated ^ doubled);
            seed = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            fps = 30;
        }
        return fps;
    }

    // Routes to the implementation selected by the key arguments.
    public static Object dispatch(Object[] args, int key, int salt, int noise) {
        int notSalt = ~salt;
        int mixed = ~noise | notSalt;
        int notKey = ~key;
        // The selector works out to key + salt. For example, key 1, salt 0 and noise 0 give -113 +
        // 226 - 112 = 1. The key and salt pairs used in this class sum to 0, 1 or 2.
        int selector = ~(notSalt | noise) * 113
                + ((~(key | mixed) | (~(salt | notKey) | ~(notKey | noise))) * -113 + ((~mixed | key) * 226 + (salt * -112 + key * -112)));
        Object result;
        // A selector of 1 runs fallbackFps and 2 runs the preview path; any other value, including
        // the 0 from findRangeByUpper's pair, runs searchRanges.
        if (selector != 1) {
            if (selector != 2) {
                result = searchRanges(args);
            } else {
                CameraCharacteristics characteristics = (CameraCharacteristics) args[0];
                int current = lastResult;
                // sum is lastResult + 0x7b, and its parity only decides which of the two branches
                // below runs. The branches build the same calls and differ only in the second
                // value packed for the fps step.
                int sum = ((current | 0x7b) << 1) - (current ^ 0x7b);
                seed = sum
                        % 128;
                Object selected;
                if (sum % 2 != 0) {
                    Object[] rangeArgs = new Object[2];
                    Object[] fpsArgs = new Object[2];
                    // Only the first entry's lower bound feeds the choice of target, so this code
                    // needs the characteristic to be present and its array to be non-empty.
                    Range[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    int lowestFps = ((Integer) ranges[0].getLower()).intValue();
                    fpsArgs[0] = lowestFps;
                    fpsArgs[1] = 98;
                    rangeArgs[0] = ranges;
                    // A nested dispatch with a pair summing to 1 gets the target fps. A second one
                    // with a pair summing to 0 then searches the same ranges for that target.
                    int targetFps = ((Integer) dispatch(fpsArgs, -135644745, 135644746, lowestFps)).intValue();
                    rangeArgs[1] = targetFps;
                    selected = dispatch(rangeArgs, -2078517778, 2078517778, targetFps);
                } else {
                    Object[] rangeArgs = new Object[2];
                    Object[] fpsArgs = new Object[2];
                    Range[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    int lowestFps = ((Integer) ranges[0].getLower()).intValue();
                    fpsArgs[0] = lowestFps;
                    fpsArgs[1] = 30;
                    rangeArgs[0] = ranges;
                    int targetFps = ((Integer) dispatch(fpsArgs, -135644745, 135644746, lowestFps)).intValue();
                    rangeArgs[1] = targetFps;
                    selected = dispatch(rangeArgs, -2078517778, 2078517778, targetFps);
                }
                result = (Range) selected;
            }
        } else {
            result = fallbackFps(args);
        }
        return result;
    }

    /**
     * Typed wrapper around the fallback routine, selected by a key and salt that sum to 1.
     * lowestFps also goes in as noise, which does not change the selector.
     */
    private static int dispatchInt(int lowestFps, int preferredFps) {
        return ((Integer) dispatch(new Object[]{Integer.valueOf(lowestFps), Integer.valueOf(preferredFps)}, -135644745, 135644746, lowestFps)).intValue();
    }
}
