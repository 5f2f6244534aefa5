package com.jallelor.sdk.imaging;

import android.content.Context;
import android.text.TextUtils;


import com.jallelor.sdk.cameray.CameraExposureSource;
import com.jallelor.sdk.cameray.ExifData;
import com.jallelor.sdk.core.ValueFormatter;
import com.jallelor.sdk.utils.ArithmeticHelper;
import com.jallelor.sdk.utils.FeedbackStates;

import app.dispatch.CaseDispatcher;

import java.util.Locale;

/**
 * 根据相机参数、帧直方图和 {@link Mode} 提供的表达式计算亮度特征，并生成 {@link ImageStats}。
 */
public class SignalAnalyzer {

    // 两个静态状态计数器，仅决定各分支的奇偶走向
    private static int scratchState = 1;
    /**
     * Both counters are static, so every instance and every thread updates the same pair. Each
     * write reduces a sum modulo 128, and the bitwise forms reduce to plain additions. (s & 0x24)
     * + (s | 0x24) equals s + 0x24. ((s | 0x3a) << 1) - (s ^ 0x3a) - 1 equals s + 0x3a - 1, so s =
     * 100 gives 157 % 128 = 29.
     */
    private static int scratchIndex;

    private final CameraExposureSource cameraSource;
    private final Mode strings;
    /**
     * Receives the readings accepted by checkRange. Its value feeds c and, through the log2, the
     * output chosen in update.
     */
    private final FeedbackStates slowAverage = new FeedbackStates(0.4);
    /**
     * Receives samples from updateAverage. Its value feeds s and becomes the baseline on
     * resetWindow, and readRatio returns a histogram value only once it is non-null.
     */
    private final FeedbackStates fastAverage = new FeedbackStates(0.4);
    private final Context context;
    /**
     * Null until the first update; getLabel returns an empty string while it is null.
     */
    private ImageStats stats = null;
    /**
     * One chain per formula: low for ready, mid for stable, trend for active, high for scale,
     * pulse for the refreshed output, slope for the averaged reading, peak for pause and base for
     * lock.
     */
    private Expressions lowFilter, midFilter, highFilter, trendFilter, pulseFilter, slopeFilter, peakFilter, baseFilter;
    /**
     * lastFrame is the frame saved by resetWindow. Case 10 reads it and falls back to currentFrame
     * while it is null.
     */
    private ColorHistogram currentFrame, lastFrame;
    /**
     * Null until resetWindow copies the fast average into it. Until then case 10 uses the fast
     * average directly.
     */
    private Double baseline = null;
    /**
     * The initial values of tolerance, maxSpeed and limit equal the second arguments loadInput
     * passes with each reading: 0.01, 1.8 and 100.0.
     */
    private double tolerance = 0.01;
    private double offset = 0.0;
    /**
     * Set by loadInput. In update it decides whether the output is the log2 of the slow average or
     * phase itself.
     */
    private double phase = 0;
    private double maxSpeed = 1.8;
    private double limit = 100.0;
    private double gainValue = 0;
    /**
     * The last ExifData passed to loadInput. buildStats reports null for every camera field until
     * one arrives.
     */
    private ExifData input = null;

    /**
     * These record whether loadInput saw a non-null reading for limit, maxSpeed and tolerance
     * respectively.
     */
    private boolean hasReading = false;
    private boolean hasSecondReading = false;
    private boolean hasThirdReading = false;
    /**
     * Holds case 4's result, log2(maxSpeed² / tolerance), not a clock time. It is bound as e.
     */
    private double timestamp = 0;

    /**
     * Bound as v and vo. update sets both to the same value before the pulse formula may replace
     * output.
     */
    private double output = 0;
    private double prevOutput = 0;
    private boolean ready = false;
    private boolean stable = false;
    private boolean active = false;
    private double scale = 1.0;
    private boolean paused = false;
    private boolean locked = false;
    /**
     * Seconds from the last updatePause or updateTimestamp call, reported in the snapshot.
     */
    private double elapsedSeconds = 0;

    /**
     * The constructor ends by dispatching case 17, which builds all eight filter chains. Each
     * chain binds F to gainValue, which is still 0 here, and hands this analyzer to its h and ho
     * evaluators.
     */
    public SignalAnalyzer(Context context, Mode strings, CameraExposureSource cameraSource) {
        this.context = context;
        this.cameraSource = cameraSource;
        this.strings = strings;

        dispatch(new Object[]{this}, -365392834, 365392851, System.identityHashCode(this));
    }

    /**
     * 根据 key 与 salt 选择对应的实现并执行。
     */
    public static Object dispatch(Object[] args, int key, int salt, int noise) {
        int notNoise = ~noise;
        int notSalt = ~salt;
        double unit = 1.0;
        double logValue = 0.0;
        Object value;
        // The case number is key + salt in wrapping int arithmetic. The bitwise terms cancel bit
        // by bit, and noise never changes the result. For example, the constructor passes
        // -365392834 and 365392851, which sum to 17 and select initFilters. evaluateExpression
        // passes -702252202 and 702252205, which sum to 3. Any pair whose sum is not 1 to 21 falls
        // into default and builds a new filter chain.
        switch ((~(key | salt | noise) | (~(notNoise | notSalt) | ~(~key | notSalt))) * 757
                + (~(notSalt | key | noise) * 1514 + ((key | notNoise) * -757 + (salt * -756 + key * 758)))) {
            case 1: {
                String name = (String) args[0];
                Object[] sumArgs = new Object[3];
                Object[] thirdArgs = new Object[1];
                Object[] secondArgs = new Object[1];
                Object[] firstArgs = new Object[1];
                Expressions.EvaluationContext context = (Expressions.EvaluationContext) args[1];
                firstArgs[0] = context;
                // -2 - ~x equals x - 1, so this is scratchIndex + 71. For example, 0 gives 71.
                scratchState = (-2 - ~(scratchIndex + 72)) % 128;
                secondArgs[0] = context;
                // The same context call is made three times in a row. Call order alone decides
                // which result becomes the first, second and third ArithmeticHelper argument.
                double first = ((Double) Expressions.EvaluationContext.dispatch(firstArgs, -406194086, 406194086,
                        System.identityHashCode(context))).doubleValue();
                thirdArgs[0] = context;
                double second = ((Double) Expressions.EvaluationContext.dispatch(secondArgs, -406194086, 406194086,
                        System.identityHashCode(context))).doubleValue();
                double third = ((Double) Expressions.EvaluationContext.dispatch(thirdArgs, -406194086, 406194086,
                        System.identityHashCode(context))).doubleValue();
                sumArgs[0] = first;
                sumArgs[1] = second;
                sumArgs[2] = third;
                double combined = ((Double) ArithmeticHelper.dispatch(sumArgs, 2106342576, -2106342575,
                        (int) System.currentTimeMillis())).doubleValue();
                int state = scratchState;
                scratchIndex = ((state & 0x24) + (state | 0x24) + 1) % 128;
                value = combined;
                break;
            }
            case 2:
                value = isGreater(args);
                break;
            case 3:
                value = evaluateFormula(args);
                break;
            case 4: {
                SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
                int state = scratchIndex;
                int step = state + 101;
                scratchState = step % 128;
                double speed;
                // A non-positive maxSpeed or tolerance skips the log, and logValue stays 0.0. The
                // log therefore never sees a zero or negative argument.
                if ((step % 2 == 0 ? analyzer.tolerance > 1.0 : analyzer.tolerance > 0.0)
                        && (speed = analyzer.maxSpeed) > 0.0) {
                    scratchState = ((state ^ 0x43) + ((state & 0x43) << 1)) % 128;
                    // Base-2 log through natural logs. With the initial maxSpeed 1.8 and tolerance
                    // 0.01, 1.8 * 1.8 / 0.01 = 324, and ln 324 / ln 2 ≈ 8.34.
                    logValue = Math.log(speed * speed / analyzer.tolerance) / Math.log(2.0);
                    int current = scratchState;
                    int low = current & 0x2b;
                    int doubled = (current ^ 0x2b | low) << 1;
                    int negated = -((current | 0x2b) & ~low);
                    scratchIndex = ((doubled & negated) + (negated | doubled)) % 128;
                } else {
                    scratchState = ((state & 0x77) + (state | 0x77)) % 128;
                }
                int after = scratchState;
                int mixed = after & ~0x45 | ~after & 0x45;
                int shifted = -(-((after & 0x45) << 1));
                scratchIndex = ((mixed ^ shifted) + ((shifted & mixed) << 1)) % 128;
                value = logValue;
                break;
            }
            case 5:
                value = readSlope(args);
                break;
            case 6:
                value = lessOrEqual(args);
                break;
            case 7:
                value = readSmoothed(args);
                break;
            case 8:
                value = readAmplitude(args);
                break;
            case 9:
                value = readIntensity(args);
                break;
            case 10:
                value = readLevel(args);
                break;
            case 11:
                value = pickValue(args);
                break;
            case 12:
                value = readIntensityAlt(args);
                break;
            case 13:
                value = greaterOrEqual(args);
                break;
            case 14:
                value = evalRatio(args);
                break;
            case 15:
                value = isNotOne(args);
                break;
            case 16: {
                double left = ((Number) args[0]).doubleValue();
                ((Character) args[1]).charValue();
                double right = ((Number) args[2]).doubleValue();
                int state = scratchIndex;
                scratchState = (((state | 0x57) << 1) - (~-(state & ~0x57 | ~state & 0x57)) - 1) % 128;
                // Any operand other than exactly 1.0 gives 0.0, so 0.9999 counts as false.
                if (1.0 == left) {
                    int low = state & 0x67;
                    int mixed = -(-(state ^ 0x67 | low));
                    int next = (((low | mixed) << 1) - (mixed ^ low)) % 128;
                    scratchState = next;
                    if (1.0 == right) {
                        int nextLow = next & 1;
                        int nextMixed = -(-(next ^ 1 | nextLow));
                        int step = ((nextLow | nextMixed) << 1) - (nextLow ^ nextMixed);
                        scratchIndex = step % 128;
                        double both = step % 2 != 0 ? 0.0 : unit;
                        next += 37;
                        scratchIndex = next % 128;
                        value = both;
                        break;
                    }
                }
                int current = scratchState;
                int sum = ((current | 0x1a) << 1) - (current ^ 0x1a);
                scratchIndex = (~sum + (sum << 1)) % 128;
                value = 0.0;
                break;
            }
            case 17:
                value = initFilters(args);
                break;
            case 18:
                value = checkRange(args);
                break;
            case 19:
                value = evalFeature(args);
                break;
            case 20:
                value = log2Value(args);
                break;
            case 21:
                value = lessThan(args);
                break;
            default:
                value = buildFilterChain(args);
                break;
        }
        return value;
    }

    private static double blendSamples(double left, char operator, double right) {

        return (Double) dispatch(new Object[]{left, (char) operator, right}, 607117087, -607117072,
                (int) System.currentTimeMillis());
    }

    /**
     * Runs one pass in a fixed order: timestamp, output, the averaged reading, then ready, stable,
     * active and scale, and last a new ImageStats that is stored and returned. Later steps read
     * fields set by earlier ones through the formula variables, so reordering the steps changes
     * results.
     */
    public final synchronized ImageStats update(boolean refreshOutput) {
        int state = scratchIndex;
        int low = state & 0x45;
        // isActive starts true and is cleared only when the trend formula does not give exactly
        // 1.0.
        boolean isActive = true;
        // This reduces to state + 0x45, so 100 gives 169 % 128 = 41.
        int step = ((state ^ 0x45 | low) << 1) - ((state | 0x45) & ~low);
        scratchState = step % 128;
        double outputValue;
        chosen:
        {
            if (step % 2 == 0) {
                // timestamp is set before any formula runs, because every evaluation binds it as
                // e.
                timestamp = ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346,
                        System.identityHashCode(this))).doubleValue();
                if (phase == 1.0) {
                    // Case 20 gives the log2 of the slow average, or -1.0 while the average has no
                    // value. An average of 8 gives 3.
                    outputValue = ((Double) dispatch(new Object[]{this}, -1418296570, 1418296590,
                            System.identityHashCode(this))).doubleValue();
                    scratchState = (scratchIndex + 15) % 128;
                    break chosen;
                }
            } else {
                timestamp = ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346,
                        System.identityHashCode(this))).doubleValue();
                if (phase == 0.0) {
                    outputValue = ((Double) dispatch(new Object[]{this}, -1418296570, 1418296590,
                            System.identityHashCode(this))).doubleValue();
                    scratchState = (scratchIndex + 15) % 128;
                    break chosen;
                }
            }
            int current = scratchIndex;
            int sum = (current & 0x48) + (current | 0x48) - 1;
            scratchState = sum % 128;
            if (sum % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // For any other phase, phase itself becomes the output.
            outputValue = phase;
        }
        // Both fields take the same value here, so the pulse formula below sees v equal to vo.
        output = outputValue;
        prevOutput = outputValue;
        // With refreshOutput, output becomes the pulse formula's result while prevOutput keeps the
        // value chosen above. The ready, stable, active and scale formulas then see v and vo
        // differ.
        if (refreshOutput) {
            int pulseState = scratchIndex;
            int pulseLow = pulseState & 5;
            scratchState = (pulseLow + (pulseState ^ 5 | pulseLow)) % 128;
            Object[] pulseArgs = new Object[3];
            Object[] pulseMode = new Object[1];
            pulseMode[0] = strings;
            pulseArgs[0] = this;
            pulseArgs[1] = pulseFilter;
            pulseArgs[2] = (String) Mode.dispatch(pulseMode, -1114041044, 1114041044, System.identityHashCode(strings));
            output = ((Double) dispatch(pulseArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue();
            int after = scratchState;
            scratchIndex = ((after & 0x6d) + (after | 0x6d)) % 128;
        }
        // Case 18 feeds this pass's reading into the slow average only after the output has been
        // chosen. The log2 output therefore reflects readings up to the previous call, not this
        // one.
        dispatch(new Object[]{this}, -1989958662, 1989958680, System.identityHashCode(this));

        Object[] readyArgs = new Object[3];
        Object[] readyMode = new Object[1];
        readyMode[0] = strings;
        readyArgs[0] = this;
        readyArgs[1] = lowFilter;
        readyArgs[2] = (String) Mode.dispatch(readyMode, 1861743445, -1861743442, System.identityHashCode(strings));
        boolean isReady;
        // Only an exact 1.0 sets ready. The chain's comparison operators yield 1.0 or 0.0, and a
        // formula giving 0.9999 leaves ready false.
        if (((Double) dispatch(readyArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0) {
            int readyState = scratchState;
            int next = ((readyState & ~3 | ~readyState & 3) - (~-(-((readyState & 3) << 1))) - 1) % 128;
            scratchIndex = next;
            int nextLow = next & 0x25;
            scratchState = ((nextLow) - (~(next ^ 0x25 | nextLow)) - 1) % 128;
            isReady = true;
        } else {
            int readyState = scratchIndex;
            int sum = (readyState & 0x5c) + (readyState | 0x5c);
            scratchState = (~sum + (sum << 1)) % 128;
            isReady = false;
        }
        ready = isReady;

        Object[] stableArgs = new Object[3];
        Object[] stableMode = new Object[1];
        stableMode[0] = strings;
        stableArgs[0] = this;
        stableArgs[1] = midFilter;
        stableArgs[2] = (String) Mode.dispatch(stableMode, -593037731, 593037740, System.identityHashCode(strings));
        boolean isStable;
        if (((Double) dispatch(stableArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0) {
            int stableState = scratchState;
            int next = ((stableState & 0x68) + (stableState | 0x68) + 1) % 128;
            scratchIndex = next;
            int nextLow = next & 0x43;
            int rest = (next | 0x43) & ~nextLow;
            int shifted = nextLow << 1;
            scratchState = (((rest | shifted) << 1) - (rest ^ shifted)) % 128;
            isStable = true;
        } else {
            int stableState = scratchIndex;
            int stableLow = stableState & 0x1b;
            int rest = (stableState | 0x1b) & ~stableLow;
            int shifted = -(-(stableLow << 1));
            scratchState = (((rest | shifted) << 1) - (rest ^ shifted)) % 128;
            isStable = false;
        }
        stable = isStable;

        Object[] activeArgs = new Object[3];
        Object[] activeMode = new Object[1];
        activeMode[0] = strings;
        activeArgs[0] = this;
        activeArgs[1] = trendFilter;
        activeArgs[2] = (String) Mode.dispatch(activeMode, 1233800180, -1233800170, System.identityHashCode(strings));
        if (((Double) dispatch(activeArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0) {
            int activeState = scratchIndex;
            int doubled = (activeState ^ 0x69 | activeState & 0x69) << 1;
            int negated = -(~activeState & 0x69 | activeState & ~0x69);
            int next = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            scratchState = next;
            int nextLow = next & 0x5d;
            int mixed = -(-(next ^ 0x5d | nextLow));
            scratchIndex = ((nextLow ^ mixed) + ((nextLow & mixed) << 1)) % 128;
        } else {
            int activeState = scratchState;
            int combined = activeState | 0x5d;
            scratchIndex = ((combined << 1) - (~(activeState & 0x5d) & combined)) % 128;
            isActive = false;
        }
        active = isActive;

        Object[] scaleArgs = new Object[3];
        Object[] scaleMode = new Object[1];
        scaleMode[0] = strings;
        scaleArgs[0] = this;
        scaleArgs[1] = highFilter;
        scaleArgs[2] = (String) Mode.dispatch(scaleMode, 1150874198, -1150874197, System.identityHashCode(strings));
        // scale takes the formula result as is, with no 1.0 test. It is separate from
        // cameraSource.getScale, which feeds z.
        scale = ((Double) dispatch(scaleArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue();
        // The snapshot is built only after every flag and scale are set, so it matches this pass.
        // The same object is kept for getLabel.
        ImageStats result = stats = buildStats();
        int finalState = scratchIndex;
        int finalLow = finalState & 0x7b;
        int finalMixed = -(-(finalState ^ 0x7b | finalLow));
        scratchState = ((finalLow & finalMixed) + (finalMixed | finalLow)) % 128;
        return result;
    }

    /**
     * Case 20 takes the base-2 log of the slow average and returns -1.0 when the average has no
     * value. Math.log makes an average of 0 give negative infinity and a negative average give
     * NaN.
     */
    private static Object log2Value(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchState;
        int mixed = state & ~0x65 | ~state & 0x65;
        int shifted = -(-((state & 0x65) << 1));
        int step = ((mixed | shifted) << 1) - (shifted ^ mixed);
        scratchIndex = step % 128;
        Number average;
        found:
        {
            if (step % 2 != 0) {
                Object[] averageArgs = new Object[1];
                averageArgs[0] = analyzer.slowAverage;
                average = (Double) FeedbackStates.dispatch(averageArgs, 1580937657, -1580937657,
                        System.identityHashCode(analyzer.slowAverage));
                int ignored = 97 / 0;
                if (average != null) {
                    break found;
                }
            } else {
                Object[] averageArgs = new Object[1];
                averageArgs[0] = analyzer.slowAverage;
                average = (Double) FeedbackStates.dispatch(averageArgs, 1580937657, -1580937657,
                        System.identityHashCode(analyzer.slowAverage));
                if (average != null) {
                    break found;
                }
            }
            int current = scratchState;
            int missing = ((current | 0xc) << 1) - (current ^ 0xc) - 1;
            scratchIndex = missing % 128;
            if (missing % 2 != 0) {
                throw null;
            }
            return -1.0;
        }
        // For example, an average of 8.0 gives ln 8 / ln 2 = 3.0.
        double logResult = Math.log(average.doubleValue()) / Math.log(2.0);
        int current = scratchIndex;
        int low = current & 0x77;
        int combined = -(-(current ^ 0x77 | low));
        scratchState = ((low & combined) + (combined | low)) % 128;
        return logResult;
    }

    /**
     * Case 7, bound as c: passes the slow average and -1.0 to ArithmeticHelper. The average is
     * null until checkRange accepts a reading.
     */
    private static Object readSmoothed(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchIndex;
        // (s & 0x76) + (s | 0x76) - 1 equals s + 117, so 10 gives 127.
        int step = (state & 0x76) + (state | 0x76) - 1;
        scratchState = step % 128;
        int parity = step % 2;
        FeedbackStates average = analyzer.slowAverage;
        if (parity == 0) {
            ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) FeedbackStates.dispatch(new Object[]{average},
                    1580937657, -1580937657, System.identityHashCode(average)), -1.0}, -1446073653, 1446073653,
                    (int) System.currentTimeMillis())).doubleValue();
            throw null;
        }
        double smoothed = ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) FeedbackStates.dispatch(new Object[]{average},
                1580937657, -1580937657, System.identityHashCode(average)), -1.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        int current = scratchState;
        int sum = (current & 1) + (current | 1);
        scratchIndex = sum % 128;
        if (sum % 2 != 0) {
            int ignored = 8 / 0;
            return smoothed;
        }
        return smoothed;
    }

    /**
     * Case 5, bound as s and used by case 8: makes the same helper call as case 7, but on the fast
     * average.
     */
    private static Object readSlope(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchState;
        int step = (state & 0x3e) + (state | 0x3e) - 1;
        scratchIndex = step % 128;
        int parity = step % 2;
        FeedbackStates average = analyzer.fastAverage;
        double slope;
        if (parity != 0) {
            slope = ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) FeedbackStates.dispatch(new Object[]{average},
                    1580937657, -1580937657, System.identityHashCode(average)), -1.0}, -1446073653, 1446073653,
                    (int) System.currentTimeMillis())).doubleValue();
            int ignored = 96 / 0;
        } else {
            slope = ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) FeedbackStates.dispatch(new Object[]{average},
                    1580937657, -1580937657, System.identityHashCode(average)), -1.0}, -1446073653, 1446073653,
                    (int) System.currentTimeMillis())).doubleValue();
        }
        int current = scratchState;
        int doubled = (current ^ 0x59 | current & 0x59) << 1;
        int negated = -(~current & 0x59 | current & ~0x59);
        scratchIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return slope;
    }

    /**
     * Case 8, bound as so: pairs the baseline saved by resetWindow with the current s value. The
     * baseline is null until resetWindow has run.
     */
    private static Object readAmplitude(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchState;
        int low = state & 0x17;
        int mixed = -(-(state ^ 0x17 | low));
        int step = (low & mixed) + (mixed | low);
        scratchIndex = step % 128;
        if (step % 2 != 0) {
            ((Double) ArithmeticHelper.dispatch(new Object[]{analyzer.baseline,
                    ((Double) dispatch(new Object[]{analyzer}, 1927174818, -1927174813, System.identityHashCode(analyzer)))
                            .doubleValue()}, -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();
            throw null;
        }
        double amplitude = ((Double) ArithmeticHelper.dispatch(new Object[]{analyzer.baseline,
                ((Double) dispatch(new Object[]{analyzer}, 1927174818, -1927174813, System.identityHashCode(analyzer)))
                        .doubleValue()}, -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();
        int current = scratchState;
        scratchIndex = ((current & 0x4e) + (current | 0x4e) + 1) % 128;
        return amplitude;
    }

    /**
     * Case 10 returns the histogram value of a frame at roi divided by 255, so 255 maps to 1.0 and
     * 128 to about 0.502. It prefers the frame and baseline saved by resetWindow and falls back to
     * the live ones. It returns -1.0 when no baseline or fast average exists, or when no frame has
     * been set.
     */
    private static Object readLevel(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        final double roi = ((Number) args[1]).doubleValue();
        int state = scratchIndex;
        int step = (state & 0x55) - ~(state | 0x55) - 1;
        int next = step % 128;
        scratchState = next;

        Double baseline;
        resolved:
        {
            if (step % 2 == 0) {
                Double stored = analyzer.baseline;
                int ignored = 78 / 0;
                if (stored != null) {
                    baseline = analyzer.baseline;
                    int low = next & 0x49;
                    scratchIndex = (((next | 0x49) & ~low) + (low << 1)) % 128;
                    break resolved;
                }
            } else if (analyzer.baseline != null) {
                baseline = analyzer.baseline;
                int low = next & 0x49;
                scratchIndex = (((next | 0x49) & ~low) + (low << 1)) % 128;
                break resolved;
            }
            Object[] averageArgs = new Object[1];
            averageArgs[0] = analyzer.fastAverage;
            baseline = (Double) FeedbackStates.dispatch(averageArgs, 1580937657, -1580937657,
                    System.identityHashCode(analyzer.fastAverage));
            int current = scratchIndex;
            int low = current & 0x55;
            scratchState = ((low) - (~-(-(current ^ 0x55 | low))) - 1) % 128;
        }
        // lastFrame is null until resetWindow; until then the live frame is used.
        ColorHistogram frame = analyzer.lastFrame;
        if (frame == null) {
            int current = scratchState;
            int sum = (current ^ 0x4e) + ((current & 0x4e) << 1) - 1;
            int after = sum % 128;
            scratchIndex = after;
            if (sum % 2 != 0) {
                throw null;
            }
            frame = analyzer.currentFrame;
            scratchState = (((after | 0x32) << 1) - (after ^ 0x32) - 1) % 128;
        } else {
            int current = scratchState;
            scratchIndex = ((current ^ 0x35) + ((current & 0x35) << 1)) % 128;
        }
        // The baseline only decides whether a value is returned. Its number does not enter the
        // intensity.
        if (baseline != null) {
            int check = scratchIndex + 91;
            scratchState = check % 128;
            if (check % 2 == 0) {
                int ignored = 87 / 0;
                if (frame != null) {
                    double intensity = ((Integer) ColorHistogram.dispatch(new Object[]{frame, roi},
                            -1562949360, 1562949360, System.identityHashCode(frame))).intValue() / 255.0;
                    int current = scratchState;
                    scratchIndex = ((current & ~0x23 | ~current & 0x23) + ((current & 0x23) << 1)) % 128;
                    return intensity;
                }
            } else if (frame != null) {
                double intensity = ((Integer) ColorHistogram.dispatch(new Object[]{frame, roi},
                        -1562949360, 1562949360, System.identityHashCode(frame))).intValue() / 255.0;
                int current = scratchState;
                scratchIndex = ((current & ~0x23 | ~current & 0x23) + ((current & 0x23) << 1)) % 128;
                return intensity;
            }
        }
        int current = scratchIndex;
        int low = current & 0x7b;
        scratchState = ((low) - (~-(-(current ^ 0x7b | low))) - 1) % 128;
        return -1.0d;
    }

    /**
     * Case 12, behind readRatio, reads only the live currentFrame. It does so only once the fast
     * average has a value and otherwise returns -1.0. The intensity is the histogram value at x
     * divided by 255.
     */
    private static Object readIntensityAlt(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        double x = ((Number) args[1]).doubleValue();
        int state = scratchState;
        int mixed = state & ~0x71 | ~state & 0x71;
        int shifted = (state & 0x71) << 1;
        int step = (mixed & shifted) + (shifted | mixed);
        scratchIndex = step % 128;
        if (step % 2 != 0) {
            Double smoothed = (Double) FeedbackStates.dispatch(new Object[]{analyzer.fastAverage}, 1580937657,
                    -1580937657, System.identityHashCode(analyzer.fastAverage));
            throw null;
        }
        if ((Double) FeedbackStates.dispatch(new Object[]{analyzer.fastAverage}, 1580937657, -1580937657,
                System.identityHashCode(analyzer.fastAverage)) != null) {
            int current = scratchIndex;
            scratchState = ((current & 0xf) + (current | 0xf)) % 128;
            ColorHistogram frame = analyzer.currentFrame;
            if (frame != null) {
                double intensity = ((Integer) ColorHistogram.dispatch(new Object[]{frame, x},
                        -1562949360, 1562949360, System.identityHashCode(frame))).intValue() / 255.0;
                int after = scratchIndex;
                scratchState = ((after & ~0x4b | ~after & 0x4b) - (~((after & 0x4b) << 1)) - 1) % 128;
                return intensity;
            }
        }
        int current = scratchIndex;
        int sum = (current & 0x67) + (current | 0x67);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return -1.0d;
    }

    /**
     * Case 9, behind getLabel, builds a 22-line text report, or an empty string before the first
     * update.
     */
    private static Object readIntensity(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchIndex;
        int low = state & 0x3f;
        int step = ((state ^ 0x3f | low) << 1) - (~low & (state | 0x3f));
        scratchState = step % 128;
        available:
        {
            if (step % 2 == 0) {
                ImageStats current = analyzer.stats;
                int ignored = 76 / 0;
                if (current != null) {
                    break available;
                }
            } else if (analyzer.stats != null) {
                break available;
            }
            int emptyLow = state & 0x49;
            int doubled = (state ^ 0x49 | emptyLow) << 1;
            int negated = -((state | 0x49) & ~emptyLow);
            int sum = ((doubled | negated) << 1) - (doubled ^ negated);
            scratchState = sum % 128;
            if (sum % 2 == 0) {
                int ignored = 99 / 0;
            }
            return "";
        }
        String tcLine = new StringBuilder("<- tc: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                -929915542, 929915558, System.identityHashCode(analyzer.strings))).toString();
        String tfLine = new StringBuilder("<- tf: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                707922378, -707922376, System.identityHashCode(analyzer.strings))).toString();
        String tbLine = new StringBuilder("<- tb: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                2008655999, -2008655980, System.identityHashCode(analyzer.strings))).toString();
        String sdLine = new StringBuilder("<- sd: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                902023417, -902023403, System.identityHashCode(analyzer.strings))).toString();
        String evLine = new StringBuilder("<- ev: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                -130044800, 130044811, System.identityHashCode(analyzer.strings))).toString();
        String suLine = new StringBuilder("<- su: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                -1193294472, 1193294478, System.identityHashCode(analyzer.strings))).toString();
        String slLine = new StringBuilder("<- sl: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                39051124, -39051119, System.identityHashCode(analyzer.strings))).toString();
        String clLine = new StringBuilder("<- cl: ").append((String) Mode.dispatch(new Object[]{analyzer.strings},
                -1550396841, 1550396848, System.identityHashCode(analyzer.strings))).toString();

        String brightnessLine = new StringBuilder("A = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.brightness)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String gainLine = new StringBuilder("F = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.gain)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append(" z = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.energy)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String offsetLine = new StringBuilder("a = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.offset)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String varianceLine = new StringBuilder("c = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.variance)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String slopeLine = new StringBuilder("e = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.slope)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String intensityLine = new StringBuilder("h[o](0.5) = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.intensity)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append(" [").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.referenceIntensity)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append("]").toString();
        String limitLine = new StringBuilder("i = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.limit)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String speedLine = new StringBuilder("n = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.maxSpeed)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String peakLine = new StringBuilder("s[o] = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.peak)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append(" [").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.referenceLevel)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append("]").toString();
        String toleranceLine = new StringBuilder("t = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.tolerance)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();
        String outputLine = new StringBuilder("v[o] = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.output)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append(" [").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.previousOutput)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).append("]").toString();
        String timeLine = new StringBuilder("p = ").append((String) ValueFormatter.dispatch(
                new Object[]{Double.valueOf(analyzer.stats.elapsedSeconds)}, 1174858091, -1174858090,
                (int) System.currentTimeMillis())).toString();

        StringBuilder loadBuilder = new StringBuilder("ld = ");
        int loadState;
        // ld is 1 when the snapshot is not enabled and 2 when it is.
        if (!analyzer.stats.enabled) {
            int current = scratchIndex;
            scratchState = (((current ^ 9 | current & 9) << 1) - (~current & 9 | current & ~9)) % 128;
            loadState = 1;
        } else {
            scratchState = (scratchIndex + 67) % 128;
            loadState = 2;
        }
        // The array size must match the 22 assignments below, indices 0 to 21.
        String[] lines = new String[22];
        lines[0] = tcLine;
        lines[1] = tfLine;
        lines[2] = tbLine;
        lines[3] = sdLine;
        String loadLine = loadBuilder.append(loadState).toString();
        String resultLine = new StringBuilder("-> tc = ").append(analyzer.stats.tc)
                .append(" tf = ").append(analyzer.stats.tf).append(" tb = ").append(analyzer.stats.tb)
                .append(" sd = ").append((String) ValueFormatter.dispatch(new Object[]{Double.valueOf(analyzer.stats.sd)},
                        1481272754, -1481272754, (int) System.currentTimeMillis()))
                .append(" su = ").append(analyzer.stats.su).append(" sl = ").append(analyzer.stats.sl).toString();
        lines[4] = evLine;
        lines[5] = suLine;
        lines[6] = slLine;
        lines[7] = clLine;
        lines[8] = brightnessLine;
        lines[9] = gainLine;
        lines[10] = offsetLine;
        lines[11] = varianceLine;
        lines[12] = slopeLine;
        lines[13] = intensityLine;
        lines[14] = limitLine;
        lines[15] = speedLine;
        lines[16] = peakLine;
        lines[17] = toleranceLine;
        lines[18] = outputLine;
        lines[19] = timeLine;
        lines[20] = loadLine;
        lines[21] = resultLine;
        // Lines are joined with a newline between them and no trailing newline.
        String result = TextUtils.join("\n", lines);
        int current = scratchState;
        int finalLow = current & 0x19;
        int finalMixed = -(-(current ^ 0x19 | finalLow));
        scratchIndex = ((finalLow ^ finalMixed) + ((finalMixed & finalLow) << 1)) % 128;
        return result;
    }

    /**
     * Case 13 (mixC) gives 1.0 when left >= right, else 0.0. A NaN operand gives 0.0, since every
     * comparison with NaN is false.
     */
    private static Object greaterOrEqual(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double right = ((Number) args[2]).doubleValue();
        int state = scratchState;
        int low = state & 0x3b;
        int next = ((low) - (~-(-(state ^ 0x3b | low))) - 1) % 128;
        scratchIndex = next;
        double result;
        if (left >= right) {
            int nextLow = next & 0x6f;
            int step = (scratchState = ((~nextLow & (next | 0x6f)) + (nextLow << 1)) % 128) + 85;
            scratchIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            result = 1.0;
        } else {
            scratchIndex = (((state ^ 0x6b | state & 0x6b) << 1) - (~state & 0x6b | state & ~0x6b)) % 128;
            result = 0.0;
        }
        return result;
    }

    /**
     * Case 18 evaluates the slope formula and adds the result to the slow average only when it
     * lies in [0, 100000] and tolerance is at most 10. Its effect is that average update; the
     * return value is null.
     */
    private static Object checkRange(Object[] args) {
        Object[] evalArgs = new Object[3];
        Object[] modeArgs = new Object[1];
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchState;
        int low = state & 0x45;
        int mixed = -(-(state ^ 0x45 | low));
        scratchIndex = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
        Expressions filter = analyzer.slopeFilter;
        modeArgs[0] = analyzer.strings;
        evalArgs[0] = analyzer;
        evalArgs[1] = filter;
        evalArgs[2] = (String) Mode.dispatch(modeArgs, -1278973425, 1278973440, System.identityHashCode(analyzer.strings));
        double reading = ((Double) dispatch(evalArgs, -702252202, 702252205, System.identityHashCode(analyzer))).doubleValue();
        // 读数或曝光超出范围时不计入平均值
        outOfRange:
        {
            // Both range tests are negated, so a NaN reading passes them and is added to the slow
            // average. The bounds 0 and 100000 themselves are accepted.
            if (!(reading < 0.0)) {
                int step = scratchState + 115;
                int next = step % 128;
                scratchIndex = next;
                if (step % 2 != 0) {
                    throw null;
                }
                if (!(reading > 100000.0)) {
                    int nextMixed = next ^ 0x69;
                    int shifted = (next & 0x69) << 1;
                    int sum = (nextMixed & shifted) + (nextMixed | shifted);
                    scratchState = sum % 128;
                    if (sum % 2 == 0) {
                        // A tolerance above 10 drops the reading even when the reading is in
                        // range.
                        double current = analyzer.tolerance;
                        int ignored = 32 / 0;
                        if (current > 10.0) {
                            break outOfRange;
                        }
                    } else if (analyzer.tolerance > 10.0) {
                        break outOfRange;
                    }
                    Object[] averageArgs = new Object[2];
                    averageArgs[0] = analyzer.slowAverage;
                    averageArgs[1] = reading;
                    Double averaged = (Double) FeedbackStates.dispatch(averageArgs, 281376115, -281376112,
                            System.identityHashCode(analyzer.slowAverage));
                    int after = scratchIndex;
                    int afterLow = after & 0x27;
                    int afterSum = afterLow - ~(after ^ 0x27 | afterLow) - 1;
                    scratchState = afterSum % 128;
                    if (afterSum % 2 == 0) {
                        int ignored = 11 / 0;
                    }
                    return null;
                }
            }
        }
        Locale.getDefault();
        int step = scratchIndex + 105;
        scratchState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Case 2 (blendA) gives 1.0 when left > right, else 0.0; a NaN operand gives 0.0.
     */
    private static Object isGreater(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double right = ((Number) args[2]).doubleValue();
        int state = scratchIndex;
        int step = (state ^ 0x64) + ((state & 0x64) << 1) - 1;
        int next = step % 128;
        scratchState = next;
        double result;
        if (step % 2 == 0) {
            int ignored = 80 / 0;
            if (left > right) {
                scratchIndex = ((next ^ 0x57) + ((next & 0x57) << 1)) % 128;
                result = 1.0;
                return result;
            }
        } else if (left > right) {
            scratchIndex = ((next ^ 0x57) + ((next & 0x57) << 1)) % 128;
            result = 1.0;
            return result;
        }
        int doubled = (state ^ 0x1b | state & 0x1b) << 1;
        int negated = -(~state & 0x1b | state & ~0x1b);
        scratchState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        result = 0.0;
        return result;
    }

    /**
     * Case 17 builds eight separate chains, one per filter field, each from scratch through case
     * 0. Running it again through resetState rebuilds every chain with the gainValue current at
     * that time.
     */
    private static Object initFilters(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int state = scratchIndex;
        int mixed = state ^ 0x41;
        scratchState = (((state & 0x41 | mixed) << 1) - (~-mixed) - 1) % 128;

        analyzer.midFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.lowFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.trendFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.highFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.pulseFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.peakFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.baseFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));
        analyzer.slopeFilter = (Expressions) dispatch(new Object[]{analyzer}, -2015234401, 2015234401,
                System.identityHashCode(analyzer));

        int current = scratchIndex;
        int doubled = (current | 0x1f) << 1;
        int negated = -(current ^ 0x1f);
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Case 15 (blendD) gives 0.0 when neither operand is exactly 1.0, otherwise 1.0.
     */
    private static Object isNotOne(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double right = ((Number) args[2]).doubleValue();
        int state = scratchIndex;
        int low = state & 0x2f;
        int mixed = state ^ 0x2f | low;
        scratchState = (((low | mixed) << 1) - (low ^ mixed)) % 128;
        if (1.0 != left) {
            int step = (state ^ 0x27) + ((state & 0x27) << 1);
            scratchState = step % 128;
            if (step % 2 == 0 ? 1.0 != right : 1.0 != right) {
                int rightLow = state & 0x23;
                int doubled = (state ^ 0x23 | rightLow) << 1;
                int negated = -((state | 0x23) & ~rightLow);
                int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                scratchState = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return 0.0;
            }
        }
        int current = scratchState;
        int currentLow = current & 0x47;
        int sum = currentLow - ~-(-(current ^ 0x47 | currentLow)) - 1;
        scratchIndex = sum % 128;
        if (sum % 2 != 0) {
            int ignored = 61 / 0;
            return 1.0;
        }
        return 1.0;
    }

    /**
     * Case 21 (clampG) gives 1.0 when left < right, else 0.0; a NaN operand gives 0.0.
     */
    private static Object lessThan(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double right = ((Number) args[2]).doubleValue();
        int state = scratchIndex;
        int next = (((state | 0x11) << 1) - (~-(state & ~0x11 | ~state & 0x11)) - 1) % 128;
        scratchState = next;
        if (left < right) {
            int low = state & 0x7d;
            int after = (low + (state ^ 0x7d | low)) % 128;
            scratchState = after;
            int step = ((after ^ 0x3d | after & 0x3d) << 1) - (~after & 0x3d | after & ~0x3d);
            scratchIndex = step % 128;
            if (step % 2 != 0) {
                int ignored = 4 / 0;
                return 1.0;
            }
            return 1.0;
        }
        int mixed = next ^ 0x61;
        int doubled = (next & 0x61 | mixed) << 1;
        int negated = -mixed;
        scratchIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return 0.0;
    }

    /**
     * Case 6 (shiftE) gives 1.0 when left <= right, else 0.0; a NaN operand gives 0.0.
     */
    private static Object lessOrEqual(Object[] args) {
        double left = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double right = ((Number) args[2]).doubleValue();
        int state = scratchState;
        int next = ((state ^ 0x34) + ((state & 0x34) << 1) + 1) % 128;
        scratchIndex = next;
        double result;
        if (left <= right) {
            int doubled = (next ^ 0x5f | next & 0x5f) << 1;
            int negated = -(next & ~0x5f | ~next & 0x5f);
            scratchState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            result = 1.0;
        } else {
            int step = ((state ^ 0x41 | state & 0x41) << 1) - ~-(~state & 0x41 | state & ~0x41) - 1;
            scratchIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            result = 0.0;
        }
        return result;
    }

    /**
     * Case 0 starts a new Expressions and registers clamp, six binary operators and the functions
     * h and ho. It then binds A and F. Each step takes the Expressions returned by the step before
     * it.
     */
    private static Object buildFilterChain(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        Object[] clampArgs = new Object[3];
        Expressions base = new Expressions();
        clampArgs[0] = base;
        clampArgs[1] = "clamp";
        clampArgs[2] = new FormulaFunctionEvaluator();
        Expressions withClamp = (Expressions) Expressions.dispatch(clampArgs, -23581354, 23581361,
                System.identityHashCode(base));
        Expressions withGreater = (Expressions) Expressions.dispatch(new Object[]{withClamp,
                new Expressions.Comparison('>', 10, 10, 66, false, new CaseDispatcher(15))}, -1412263366, 1412263369,
                System.identityHashCode(withClamp));
        Expressions withLess = (Expressions) Expressions.dispatch(new Object[]{withGreater,
                new Expressions.Comparison('<', 10, 10, 66, false, new CaseDispatcher(16))}, -1412263366, 1412263369,
                System.identityHashCode(withGreater));
        Expressions withAnd = (Expressions) Expressions.dispatch(new Object[]{withLess,
                new Expressions.Comparison('&', 5, 5, 66, false, new CaseDispatcher(17))}, -1412263366, 1412263369,
                System.identityHashCode(withLess));
        Expressions withOr = (Expressions) Expressions.dispatch(new Object[]{withAnd,
                new Expressions.Comparison('|', 5, 5, 66, false, new CaseDispatcher(18))}, -1412263366, 1412263369,
                System.identityHashCode(withAnd));
        Expressions withPound = (Expressions) Expressions.dispatch(new Object[]{withOr,
                new Expressions.Comparison('\u00a3', 10, 10, 66, false, new CaseDispatcher(19))}, -1412263366,
                1412263369, System.identityHashCode(withOr));
        Expressions withEuro = (Expressions) Expressions.dispatch(new Object[]{withPound,
                new Expressions.Comparison('\u20ac', 10, 10, 66, false, new CaseDispatcher(20))}, -1412263366,
                1412263369, System.identityHashCode(withPound));

        Object[] hArgs = new Object[3];
        hArgs[0] = withEuro;
        // h and ho use the same evaluator class and both hold this analyzer; h is given 0 and ho
        // 1.
        hArgs[1] = "h";
        hArgs[2] = new DispatchFunctionEvaluator(analyzer, 0);
        Expressions withH = (Expressions) Expressions.dispatch(hArgs, -23581354, 23581361,
                System.identityHashCode(withEuro));
        Object[] hoArgs = new Object[3];
        hoArgs[0] = withH;
        hoArgs[1] = "ho";
        hoArgs[2] = new DispatchFunctionEvaluator(analyzer, 1);
        Expressions withHo = (Expressions) Expressions.dispatch(hoArgs, -23581354, 23581361,
                System.identityHashCode(withH));
        Object[] brightnessArgs = new Object[3];
        brightnessArgs[0] = withHo;
        brightnessArgs[1] = "A";
        // A is bound to the BitmapUtils value read once here. buildStats makes the same call again
        // for its report.
        brightnessArgs[2] = ((Double) BitmapUtils.dispatch(new Object[0], -1826294848, 1826294849,
                (int) System.currentTimeMillis())).doubleValue();
        Expressions withBrightness = (Expressions) Expressions.dispatch(brightnessArgs, 466642163, -466642151,
                System.identityHashCode(withHo));
        Object[] gainArgs = new Object[3];
        gainArgs[0] = withBrightness;
        gainArgs[1] = "F";
        // F is boxed from gainValue as it is now. A later setGain changes the field and the
        // reported gain, but not this binding, until the chains are built again.
        gainArgs[2] = analyzer.gainValue;
        Expressions result = (Expressions) Expressions.dispatch(gainArgs, 93459818, -93459818,
                System.identityHashCode(withBrightness));
        int state = scratchState;
        int step = ((state | 0x23) << 1) - (state ^ 0x23);
        scratchIndex = step % 128;
        if (step % 2 != 0) {
            int ignored = 57 / 0;
        }
        return result;
    }

    /**
     * Case 11, bound as z: the camera source's scale, or 1.0 when it reports null.
     */
    private static Object pickValue(Object[] args) {
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        int step = scratchState + 91;
        scratchIndex = step % 128;
        Number scale;
        double value;
        if (step % 2 != 0) {
            scale = analyzer.cameraSource.getScale();
            int ignored = 57 / 0;
            if (scale != null) {
                value = scale.doubleValue();
                scratchState = (scratchIndex + 9) % 128;
                return value;
            }
        } else {
            scale = analyzer.cameraSource.getScale();
            if (scale != null) {
                value = scale.doubleValue();
                scratchState = (scratchIndex + 9) % 128;
                return value;
            }
        }
        int state = scratchState;
        int low = state & 0x5b;
        int mixed = -(-(state ^ 0x5b | low));
        scratchIndex = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
        return 1.0;
    }

    /**
     * Case 3 binds a, c, e, i, n, s, so, t, v, vo and z onto the given chain, then evaluates
     * formula with them. Every value is read at call time, so a formula sees the fields as they
     * stand at that step of update.
     */
    private static Object evaluateFormula(Object[] args) {
        try {
            Object[] evalArgs = new Object[2];
            Object[] zArgs = new Object[3];
            Object[] energyArgs = new Object[1];
            Object[] voArgs = new Object[3];
            Object[] vArgs = new Object[3];
            Object[] tArgs = new Object[3];
            Object[] soArgs = new Object[3];
            Object[] referenceArgs = new Object[1];
            Object[] sArgs = new Object[3];
            Object[] peakArgs = new Object[1];
            Object[] nArgs = new Object[3];
            Object[] iArgs = new Object[3];
            Object[] eArgs = new Object[3];
            Object[] cArgs = new Object[3];
            Object[] varianceArgs = new Object[1];
            Object[] aArgs = new Object[3];
            SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
            Expressions expressions = (Expressions) args[1];
            aArgs[0] = expressions;
            aArgs[1] = "a";
            String formula = (String) args[2];
            int state = scratchIndex;
            int mixed = state ^ 0x6f;
            int doubled = (state & 0x6f | mixed) << 1;
            int negated = -mixed;
            scratchState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            double result;
            try {
                // a is the offset field, 0.0 until loadInput sets it.
                aArgs[2] = analyzer.offset;
                varianceArgs[0] = analyzer;
                Expressions withA = (Expressions) Expressions.dispatch(aArgs, 93459818, -93459818,
                        System.identityHashCode(expressions));
                cArgs[0] = withA;
                cArgs[1] = "c";
                // c, s, so and z run cases 7, 5, 8 and 11 on every evaluation. Each formula
                // therefore makes fresh reads of both averages, the baseline and the camera
                // source.
                cArgs[2] = ((Double) dispatch(varianceArgs, 1993387991, -1993387984,
                        System.identityHashCode(analyzer))).doubleValue();
                Expressions withC = (Expressions) Expressions.dispatch(cArgs, 93459818, -93459818,
                        System.identityHashCode(withA));
                eArgs[0] = withC;
                eArgs[1] = "e";
                eArgs[2] = analyzer.timestamp;
                Expressions withE = (Expressions) Expressions.dispatch(eArgs, 93459818, -93459818,
                        System.identityHashCode(withC));
                iArgs[0] = withE;
                iArgs[1] = "i";
                iArgs[2] = analyzer.limit;
                Expressions withI = (Expressions) Expressions.dispatch(iArgs, 93459818, -93459818,
                        System.identityHashCode(withE));
                nArgs[0] = withI;
                nArgs[1] = "n";
                nArgs[2] = analyzer.maxSpeed;
                peakArgs[0] = analyzer;
                Expressions withN = (Expressions) Expressions.dispatch(nArgs, 93459818, -93459818,
                        System.identityHashCode(withI));
                sArgs[0] = withN;
                sArgs[1] = "s";
                sArgs[2] = ((Double) dispatch(peakArgs, 1927174818, -1927174813,
                        System.identityHashCode(analyzer))).doubleValue();
                referenceArgs[0] = analyzer;
                Expressions withS = (Expressions) Expressions.dispatch(sArgs, 93459818, -93459818,
                        System.identityHashCode(withN));
                soArgs[0] = withS;
                soArgs[1] = "so";
                soArgs[2] = ((Double) dispatch(referenceArgs, 1270319586, -1270319578,
                        System.identityHashCode(analyzer))).doubleValue();
                Expressions withSo = (Expressions) Expressions.dispatch(soArgs, 93459818, -93459818,
                        System.identityHashCode(withS));
                tArgs[0] = withSo;
                tArgs[1] = "t";
                tArgs[2] = analyzer.tolerance;
                Expressions withT = (Expressions) Expressions.dispatch(tArgs, 93459818, -93459818,
                        System.identityHashCode(withSo));
                vArgs[0] = withT;
                vArgs[1] = "v";
                vArgs[2] = analyzer.output;
                Expressions withV = (Expressions) Expressions.dispatch(vArgs, 93459818, -93459818,
                        System.identityHashCode(withT));
                voArgs[0] = withV;
                voArgs[1] = "vo";
                voArgs[2] = analyzer.prevOutput;
                energyArgs[0] = analyzer;
                Expressions withVo = (Expressions) Expressions.dispatch(voArgs, 93459818, -93459818,
                        System.identityHashCode(withV));
                zArgs[0] = withVo;
                zArgs[1] = "z";
                zArgs[2] = ((Double) dispatch(energyArgs, 1607518932, -1607518921,
                        System.identityHashCode(analyzer))).doubleValue();
                Expressions withZ = (Expressions) Expressions.dispatch(zArgs, 93459818, -93459818,
                        System.identityHashCode(withVo));
                evalArgs[0] = withZ;
                evalArgs[1] = formula;
                result = ((Double) Expressions.dispatch(evalArgs, 1715876084, -1715876079,
                        System.identityHashCode(withZ))).doubleValue();
            } catch (ExpressionException e) {
                throw new AnalysisException(e);
            }
            int current = scratchState;
            scratchIndex = ((current ^ 0x6d) + ((current & 0x6d) << 1)) % 128;
            return result;
        } catch (Throwable undeclared) {
            // sneakyThrow lets a checked Throwable through without a throws clause. The throw
            // keyword only tells the compiler the method ends here.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Case 14 (readRatioH) reads one value from cx and returns case 12 at that point: the live
     * frame's histogram value over 255, or -1.0.
     */
    private static Object evalRatio(Object[] args) {
        final SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        final String mode = (String) args[1];
        final Expressions.EvaluationContext cx = (Expressions.EvaluationContext) args[2];
        int state = scratchState;
        int step = (state & 0x6d) + (state | 0x6d);
        scratchIndex = step % 128;
        double unit;
        if (step % 2 != 0) {
            unit = ((Double) dispatch(new Object[]{analyzer,
                    ((Double) Expressions.EvaluationContext.dispatch(new Object[]{cx}, -406194086, 406194086,
                            System.identityHashCode(cx))).doubleValue()}, 1512271832, -1512271820,
                    System.identityHashCode(analyzer))).doubleValue();
            int ignored = 11 / 0;
        } else {
            unit = ((Double) dispatch(new Object[]{analyzer,
                    ((Double) Expressions.EvaluationContext.dispatch(new Object[]{cx}, -406194086, 406194086,
                            System.identityHashCode(cx))).doubleValue()}, 1512271832, -1512271820,
                    System.identityHashCode(analyzer))).doubleValue();
        }
        return unit;
    }

    /**
     * Case 19 (readFeatureFor) works like case 14 but goes through case 10, which prefers the
     * frame and baseline saved by resetWindow.
     */
    private static Object evalFeature(Object[] args) {
        Object[] sampleArgs = new Object[2];
        SignalAnalyzer analyzer = (SignalAnalyzer) args[0];
        sampleArgs[0] = analyzer;
        final String mode = (String) args[1];
        Object[] contextArgs = new Object[1];
        Expressions.EvaluationContext cx = (Expressions.EvaluationContext) args[2];
        contextArgs[0] = cx;
        int state = scratchIndex;
        scratchState = ((state ^ 0x19) + ((state & 0x19) << 1)) % 128;
        sampleArgs[1] = ((Double) Expressions.EvaluationContext.dispatch(contextArgs, -406194086, 406194086,
                System.identityHashCode(cx))).doubleValue();
        double feature = ((Double) dispatch(sampleArgs, 754255795, -754255785,
                System.identityHashCode(analyzer))).doubleValue();
        int current = scratchIndex;
        int low = current & 0x23;
        int rest = (current | 0x23) & ~low;
        int shifted = -(-(low << 1));
        int sum = ((rest | shifted) << 1) - (rest ^ shifted);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            int ignored = 59 / 0;
            return feature;
        }
        return feature;
    }

    public static double readFeatureFor(SignalAnalyzer instance, String feature, Expressions.EvaluationContext cx) {
        return instance.readSampleFeature(feature, cx);
    }

    /**
     * Case 1: three values from cx combined by ArithmeticHelper.
     */
    private static double readStaticFeature(String feature, Expressions.EvaluationContext cx) {
        return ((Double) dispatch(new Object[]{feature, cx}, 1328869958, -1328869957,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Case 14.
     */
    private double readFeature(String feature, Expressions.EvaluationContext cx) {
        return ((Double) dispatch(new Object[]{this, feature, cx}, 216285321, -216285307,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 19.
     */
    private double readSampleFeature(String feature, Expressions.EvaluationContext cx) {
        return ((Double) dispatch(new Object[]{this, feature, cx}, 639683252, -639683233,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 3: binds the variables onto expressions and evaluates formula.
     */
    private double evaluateExpression(Expressions expressions, String formula) {
        return ((Double) dispatch(new Object[]{this, expressions, formula}, -702252202, 702252205,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 13: greater than or equal.
     */
    private static double mixSamples(double left, char operator, double right) {

        return ((Double) dispatch(new Object[]{left, (char) operator, right}, -295773956, 295773969,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Case 21: less than.
     */
    private static double clampSample(double left, char operator, double right) {

        return ((Double) dispatch(new Object[]{left, (char) operator, right}, -1751380682, 1751380703,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Case 6: less than or equal.
     */
    private static double shiftSample(double left, char operator, double right) {

        return ((Double) dispatch(new Object[]{left, (char) operator, right}, -1779438611, 1779438617,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Case 16: 0.0 unless both operands are exactly 1.0.
     */
    private static double scaleSample(double left, char operator, double right) {

        return ((Double) dispatch(new Object[]{left, (char) operator, right}, -1450033745, 1450033761,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Case 2: greater than.
     */
    private static double weightSample(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, 2065291813, -2065291811,
                (int) System.currentTimeMillis())).doubleValue();
    }

    public static double scaleF(double left, char operator, double right) {
        return scaleSample(left, (char) operator, right);
    }

    public static double clampG(double left, char operator, double right) {
        return clampSample(left, (char) operator, right);
    }

    public static double shiftE(double left, char operator, double right) {
        return shiftSample(left, operator, right);
    }

    public static double readRatioH(SignalAnalyzer instance, String feature, Expressions.EvaluationContext cx) {
        return instance.readFeature(feature, cx);

    }

    /**
     * Case 12 at position unit.
     */
    private double readRatio(double unit) {
        return ((Double) dispatch(new Object[]{this, unit}, 1512271832,
                -1512271820, System.identityHashCode(this))).doubleValue();
    }

    public static double mixC(double left, char operator, double right) {
        return mixSamples(left, (char) operator, right);
    }

    public static double blendD(double left, char operator, double right) {
        return blendSamples(left, (char) operator, right);
    }

    public static double blendA(double left, char operator, double right) {
        return weightSample(left, (char) operator, right);
    }

    /**
     * Case 10 at position unit.
     */
    private double readSample(double unit) {
        return ((Double) dispatch(new Object[]{this, unit}, 754255795, -754255785,
                System.identityHashCode(this))).doubleValue();
    }

    public static double readStaticI(String feature, Expressions.EvaluationContext cx) {
        return readStaticFeature(feature, cx);
    }

    /**
     * Case 11: camera scale or 1.0.
     */
    private double getEnergy() {
        return ((Double) dispatch(new Object[]{this}, 1607518932, -1607518921,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 4: log2(maxSpeed² / tolerance), stored by update as timestamp.
     */
    private double getSlope() {
        return ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 20: log2 of the slow average, or -1.0.
     */
    private double getCenter() {
        return ((Double) dispatch(new Object[]{this}, -1418296570, 1418296590,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 7.
     */
    private double getVariance() {
        return ((Double) dispatch(new Object[]{this}, 1993387991, -1993387984,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 5.
     */
    private double getPeak() {
        return ((Double) dispatch(new Object[]{this}, 1927174818, -1927174813,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 8.
     */
    private double getReferenceLevel() {
        return ((Double) dispatch(new Object[]{this}, 1270319586, -1270319578,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Case 0: a newly built chain on each call.
     */
    private Expressions getFilter() {
        return (Expressions) dispatch(new Object[]{this}, -2015234401,
                2015234401, System.identityHashCode(this));
    }

    /**
     * Case 18: evaluates the slope formula and may add the result to the slow average.
     */
    private void clearState() {
        dispatch(new Object[]{this}, -1989958662, 1989958680, System.identityHashCode(this));
    }

    /**
     * Case 17: rebuilds all eight filter chains.
     */
    private void resetState() {
        dispatch(new Object[]{this}, -365392834, 365392851, System.identityHashCode(this));
    }

    /**
     * Called from update under the same lock. readRatio(0.5) and readSample(0.5) read both frames
     * at histogram position 0.5, the value reported as h[o](0.5). Every camera field is null until
     * loadInput has stored an ExifData.
     */
    private synchronized ImageStats buildStats() {
        return new ImageStats(gainValue,
                ((Double) BitmapUtils.dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis()))
                        .doubleValue(), offset, getVariance(), timestamp, readRatio(0.5), readSample(0.5), limit,
                hasReading, maxSpeed, hasSecondReading, getPeak(), getReferenceLevel(), tolerance, hasThirdReading,
                output, getEnergy(), prevOutput, active, ready, stable, scale, paused, locked, elapsedSeconds,
                input != null ? input.getSensitivity() : null,
                input != null ? input.getExposureTime() : null,
                input != null ? input.getFrameDuration() : null,
                input != null ? input.getAperture() : null,
                input != null ? input.getFocalLength() : null,
                input != null ? input.getFocusDistance() : null,
                input != null ? input.getAeState() : null,
                input != null ? input.getAfState() : null,
                input != null ? input.getAwbState() : null,
                input != null ? input.getFlashState() : null,
                input != null ? input.getLensState() : null,
                input != null ? input.getSceneMode() : null,
                input != null ? input.getColorTemperature() : null,
                input != null ? input.getSensorTimestamp() : null);
    }

    /**
     * Saves the live frame, the fast average and output as the reference for later passes. Case 10
     * then reads lastFrame and baseline. The prevOutput set here is overwritten at the start of
     * the next update, so only formulas evaluated before that call see it as vo.
     */
    public final synchronized void resetWindow() {
        int state = scratchIndex;
        int low = state & 0x27;
        int rest = (state | 0x27) & ~low;
        int shifted = low << 1;
        // rest plus shifted is state + 0x27, so 100 gives 139 % 128 = 11.
        int step = ((rest | shifted) << 1) - (rest ^ shifted);
        scratchState = step % 128;
        if (step % 2 == 0) {
            lastFrame = currentFrame;
            Object[] averageArgs = new Object[1];
            averageArgs[0] = fastAverage;
            baseline = (Double) FeedbackStates.dispatch(averageArgs, 1580937657, -1580937657,
                    System.identityHashCode(fastAverage));
            prevOutput = output;
            try {
                int ignored = 74 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            lastFrame = currentFrame;
            Object[] averageArgs = new Object[1];
            averageArgs[0] = fastAverage;
            baseline = (Double) FeedbackStates.dispatch(averageArgs, 1580937657, -1580937657,
                    System.identityHashCode(fastAverage));
            prevOutput = output;
        }
        // 基于对象哈希值的比较，决定是否正常返回
        int hash = System.identityHashCode(this);
        int notHash = ~hash;
        int flipped = ~notHash & 0x523f4fe5 | 0xadc0b01a & notHash;
        int common = notHash & 0x523f4fe5;
        int cleared = ~(common & flipped | flipped ^ common);
        int overlap = 0x2d808008 & cleared;
        int spread = (cleared | 0x2d808008) & ~overlap;
        int scaled = -~-(-((spread & overlap | spread ^ overlap) * 446));
        int offsetSum = -2 - ~((0x89126ba6 & scaled) + (scaled | 0x89126ba6));
        int outside = ~(hash & 0x7fbfcfed | 0x7fbfcfed ^ hash);
        int toggled = 0x400d0240 ^ outside;
        int kept = outside & 0x400d0240;
        int scaledOutside = -(-((kept & toggled | toggled ^ kept) * 446));
        int partial = (offsetSum & scaledOutside) + (scaledOutside | offsetSum);
        int lhs = (0xba20f20f & partial | ~partial & 0x45df0df0) + ((partial & 0x45df0df0) << 1);
        int hashAgain = System.identityHashCode(this);
        int notHashAgain = ~hashAgain;
        int maskedNot = 0x83d4cd5b & notHashAgain;
        int mixedNot = (notHashAgain | 0x83d4cd5b) & ~maskedNot;
        int clearedNot = ~(mixedNot & maskedNot | mixedNot ^ maskedNot);
        int toggledNot = ~0x92020 & clearedNot | ~clearedNot & 0x92020;
        int keptNot = clearedNot & 0x92020;
        int firstTerm = 977691979 - ~((keptNot & toggledNot | toggledNot ^ keptNot) * -245);
        int maskedHash = 0x83d4cd5b & hashAgain;
        int xorHash = ~maskedHash & (0x83d4cd5b | hashAgain);
        int secondTerm = ~(maskedHash & xorHash | xorHash ^ maskedHash) * -245;
        int termXor = firstTerm ^ secondTerm;
        int termCarry = -(-((secondTerm & firstTerm) << 1));
        int termSum = ((termXor | termCarry) << 1) - (termCarry ^ termXor);
        int flippedHash = 0x83d4cd5b & ~hashAgain | 0x7c2b32a4 & hashAgain;
        int commonHash = hashAgain & 0x83d4cd5b;
        int clearedHash = ~(commonHash & flippedHash | flippedHash ^ commonHash);
        int toggledHash = ~clearedHash & 0x7cf29b8f | 0x830d6470 & clearedHash;
        int keptHash = clearedHash & 0x7cf29b8f;
        int thirdTerm = -(-((keptHash & toggledHash | toggledHash ^ keptHash) * 245));
        int rhsXor = ~thirdTerm & termSum | ~termSum & thirdTerm;
        int rhsCarry = -(-((thirdTerm & termSum) << 1));
        if (lhs > (rhsXor ^ rhsCarry) + ((rhsCarry & rhsXor) << 1)) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Replaces only the live frame; lastFrame changes only in resetWindow.
     */
    public final synchronized void setCurrentFrame(ColorHistogram frame) {
        int state = scratchIndex;
        int step = ((state | 0x3a) << 1) - (state ^ 0x3a) - 1;
        scratchState = step % 128;
        if (step % 2 != 0) {
            currentFrame = frame;
            return;
        }
        currentFrame = frame;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A non-null sample is added to the fast average. A null one is not added; the fast average
     * gets a different FeedbackStates call instead.
     */
    public final synchronized void updateAverage(Double sample) {
        // -2 - ~x equals x - 1, so this is scratchIndex + 105. For example, 30 gives 135 % 128 =
        // 7.
        int step = -2 - ~(scratchIndex + 106);
        int next = step % 128;
        scratchState = next;
        if (step % 2 != 0) {
            if (sample != null) {
                next += 7;
                scratchIndex = next % 128;
                if (next % 2 != 0) {
                    Object[] averageArgs = new Object[2];
                    averageArgs[0] = fastAverage;
                    averageArgs[1] = sample;
                    Double smoothed = (Double) FeedbackStates.dispatch(averageArgs, 281376115, -281376112,
                            System.identityHashCode(fastAverage));
                    try {
                        int ignored = 53 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    Object[] averageArgs = new Object[2];
                    averageArgs[0] = fastAverage;
                    averageArgs[1] = sample;
                    Double smoothed = (Double) FeedbackStates.dispatch(averageArgs, 281376115, -281376112,
                            System.identityHashCode(fastAverage));
                }
                return;
            }
            Object[] resetArgs = new Object[1];
            resetArgs[0] = fastAverage;
            FeedbackStates.dispatch(resetArgs, 1609387017, -1609387015, System.identityHashCode(fastAverage));
            int current = scratchIndex;
            int sum = (current & 0xc) + (current | 0xc);
            int after = ~sum + (sum << 1);
            scratchState = after % 128;
            if (after % 2 != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Takes every camera-derived field from one ExifData. The has flags record whether each raw
     * reading was null. The numeric fields always go through ArithmeticHelper together with a
     * second value.
     */
    public final synchronized void loadInput(ExifData data) {
        int state = scratchIndex;
        // hasThird starts true and is cleared only when the third reading is null.
        boolean hasThird = true;
        scratchState = ((state ^ 0x13) + ((state & 0x13) << 1)) % 128;
        offset = ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) ExifData.dispatch(new Object[]{data},
                1876919787, -1876919787, System.identityHashCode(data)), 0.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        Double reading = (Double) ExifData.dispatch(new Object[]{data}, -1248693879, 1248693897,
                System.identityHashCode(data));
        boolean hasFirst;
        if (reading != null) {
            int current = scratchState;
            int sum = (current & 0x2e) + (current | 0x2e);
            int next = (~sum + (sum << 1)) % 128;
            scratchIndex = next;
            int low = next & 0x39;
            int rest = (next | 0x39) & ~low;
            int shifted = -(-(low << 1));
            scratchState = (((rest | shifted) << 1) - (rest ^ shifted)) % 128;
            hasFirst = true;
        } else {
            scratchState = (scratchIndex + 9) % 128;
            hasFirst = false;
        }
        hasReading = hasFirst;
        // The second argument equals the field's initial value, 100.0. maxSpeed and tolerance
        // follow the same pattern with 1.8 and 0.01.
        limit = ((Double) ArithmeticHelper.dispatch(new Object[]{reading, 100.0},
                -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();

        Double secondReading = (Double) ExifData.dispatch(new Object[]{data}, 2077711823, -2077711813,
                System.identityHashCode(data));
        boolean hasSecond;
        if (secondReading != null) {
            int current = scratchIndex;
            int low = current & 0x45;
            int doubled = (current ^ 0x45 | low) << 1;
            int negated = -((current | 0x45) & ~low);
            scratchState = ((doubled & negated) + (negated | doubled)) % 128;
            hasSecond = true;
        } else {
            scratchState = (scratchIndex + 45) % 128;
            hasSecond = false;
        }
        hasSecondReading = hasSecond;
        maxSpeed = ((Double) ArithmeticHelper.dispatch(new Object[]{secondReading, 1.8},
                -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();
        phase = ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) ExifData.dispatch(new Object[]{data},
                356689096, -356689084, System.identityHashCode(data)), 0.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        Double thirdReading = (Double) ExifData.dispatch(new Object[]{data}, 110962945, -110962928,
                System.identityHashCode(data));
        if (thirdReading != null) {
            System.identityHashCode(this);
            System.identityHashCode(this);
            int current = scratchIndex;
            scratchState = (((current | 0x36) << 1) - (current ^ 0x36) - 1) % 128;
        } else {
            scratchIndex = (scratchState + 61) % 128;
            hasThird = false;
        }
        hasThirdReading = hasThird;
        tolerance = ((Double) ArithmeticHelper.dispatch(new Object[]{thirdReading, 0.01},
                -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();
        // gainValue passes its own current value, set by setGain or an earlier loadInput, as the
        // second argument.
        gainValue = ((Double) ArithmeticHelper.dispatch(new Object[]{(Double) ExifData.dispatch(new Object[]{data},
                1314425607, -1314425602, System.identityHashCode(data)), gainValue}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();

        // Stored last, under the same lock as buildStats, so a snapshot pairs this ExifData with
        // the fields derived from it.
        input = data;
        int current = scratchState;
        scratchIndex = ((current & 0x16) + (current | 0x16) + -1) % 128;
    }

    /**
     * A null gain leaves gainValue unchanged. The float is widened to double. Chains already built
     * keep the F value bound when they were built.
     */
    public final synchronized void setGain(Float gain) {
        int state = scratchState;
        int step = (state ^ 0x3f) + ((state & 0x3f) << 1);
        int next = step % 128;
        scratchIndex = next;
        if (step % 2 == 0) {
            if (gain != null) {
                int low = next & 0x79;
                int mixed = next ^ 0x79 | low;
                int sum = ((low | mixed) << 1) - (mixed ^ low);
                scratchState = sum % 128;
                if (sum % 2 == 0) {
                    this.gainValue = gain.floatValue();
                    try {
                        int ignored = 48 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    this.gainValue = gain.floatValue();
                }
            }
            int current = scratchState;
            int low = current & 0xd;
            int combined = current | 0xd;
            int total = (low & combined) + (combined | low);
            scratchIndex = total % 128;
            if (total % 2 == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is thrown without
     * being declared or wrapped. The return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Case 9: report text for the last snapshot, empty before the first update.
     */
    public final String getLabel() {
        return (String) dispatch(new Object[]{this}, 975485971, -975485962,
                System.identityHashCode(this));
    }

    /**
     * Flag from the last update; false before the first one.
     */
    public final synchronized boolean isStable() {
        int state = scratchIndex;
        int next = (((state ^ 0x55 | state & 0x55) << 1) - (~state & 0x55 | state & ~0x55)) % 128;
        scratchState = next;
        boolean value = stable;
        int low = next & 0x2f;
        int step = ((next | 0x2f) & ~low) - ~(low << 1) - 1;
        scratchIndex = step % 128;
        if (step % 2 == 0) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Flag from the last update; false before the first one.
     */
    public final synchronized boolean isReady() {
        int state = scratchState;
        int next = (((state ^ 0xd | state & 0xd) << 1) - (~state & 0xd | state & ~0xd)) % 128;
        scratchIndex = next;
        boolean value = ready;
        int low = next & 0x51;
        int doubled = (next ^ 0x51 | low) << 1;
        int negated = -((next | 0x51) & ~low);
        int step = ((doubled | negated) << 1) - (negated ^ doubled);
        scratchState = step % 128;
        if (step % 2 != 0) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * High-formula result from the last update, 1.0 before any. This is not the camera scale bound
     * as z.
     */
    public final synchronized double getScale() {
        int state = scratchState;
        int low = state & 0x55;
        int mixed = state ^ 0x55 | low;
        int step = (low ^ mixed) + ((mixed & low) << 1);
        scratchIndex = step % 128;
        if (step % 2 == 0) {
            return scale;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Flag from the last update; false before the first one.
     */
    public final synchronized boolean isActive() {
        int state = scratchIndex;
        boolean value = active;
        int low = state & 0x3f;
        int rest = (state | 0x3f) & ~low;
        int shifted = -(-(low << 1));
        int step = ((rest | shifted) << 1) - (rest ^ shifted);
        scratchState = step % 128;
        if (step % 2 == 0) {
            try {
                int ignored = 25 / 0;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Converts time from milliseconds to seconds, binds it as p on the peak chain and evaluates
     * the pause formula. The result is stored in paused and returned.
     */
    public final synchronized boolean updatePause(long time) {
        int state = scratchIndex;
        int low = state & 3;
        int step = low + (state ^ 3 | low);
        scratchState = step % 128;
        int parity = step % 2;
        boolean isPaused = true;
        decided:
        {
            if (parity == 0) {
                Object[] evalArgs = new Object[3];
                Object[] variableArgs = new Object[3];
                double seconds = elapsedSeconds = time % 1000.0;
                Expressions filter = peakFilter;
                variableArgs[0] = filter;
                variableArgs[1] = "p";
                variableArgs[2] = seconds;
                Expressions withTime = (Expressions) Expressions.dispatch(variableArgs, 93459818, -93459818,
                        System.identityHashCode(filter));
                Object[] modeArgs = new Object[1];
                modeArgs[0] = strings;
                evalArgs[0] = this;
                evalArgs[1] = withTime;
                evalArgs[2] = (String) Mode.dispatch(modeArgs, 49265341, -49265329, System.identityHashCode(strings));
                if (((Double) dispatch(evalArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 0.0) {
                    int current = scratchIndex;
                    int currentLow = current & 0x33;
                    scratchState = (((current ^ 0x33 | currentLow) << 1) - ((current | 0x33) & ~currentLow)) % 128;
                    break decided;
                }
            } else {
                Object[] evalArgs = new Object[3];
                Object[] variableArgs = new Object[3];
                // Double division: 2500 ms gives 2.5 and 1 ms gives 0.001 rather than 0.
                double seconds = elapsedSeconds = time / 1000.0;
                Expressions filter = peakFilter;
                variableArgs[0] = filter;
                variableArgs[1] = "p";
                variableArgs[2] = seconds;
                Expressions withTime = (Expressions) Expressions.dispatch(variableArgs, 93459818, -93459818,
                        System.identityHashCode(filter));
                Object[] modeArgs = new Object[1];
                modeArgs[0] = strings;
                evalArgs[0] = this;
                evalArgs[1] = withTime;
                evalArgs[2] = (String) Mode.dispatch(modeArgs, 49265341, -49265329, System.identityHashCode(strings));
                if (((Double) dispatch(evalArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0) {
                    int current = scratchIndex;
                    int currentLow = current & 0x33;
                    scratchState = (((current ^ 0x33 | currentLow) << 1) - ((current | 0x33) & ~currentLow)) % 128;
                    break decided;
                }
            }
            int current = scratchIndex;
            int currentLow = current & 0x3f;
            int rest = (current | 0x3f) & ~currentLow;
            int shifted = -(-(currentLow << 1));
            scratchState = ((rest ^ shifted) + ((rest & shifted) << 1)) % 128;
            isPaused = false;
        }
        paused = isPaused;
        int after = scratchState;
        int afterLow = after & 0x61;
        int afterStep = afterLow + (after ^ 0x61 | afterLow);
        scratchIndex = afterStep % 128;
        if (afterStep % 2 == 0) {
            return isPaused;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Converts milliseconds to seconds, so 2500 gives 2.5, and binds the value as p on the base
     * chain. locked is true only for an exact 1.0.
     */
    public final synchronized boolean updateTimestamp(long time) {
        scratchState = (scratchIndex + 21) % 128;
        Object[] evalArgs = new Object[3];
        Object[] variableArgs = new Object[3];
        double seconds = elapsedSeconds = time / 1000.0;
        Expressions filter = baseFilter;
        variableArgs[0] = filter;
        variableArgs[1] = "p";
        variableArgs[2] = seconds;
        Expressions withTime = (Expressions) Expressions.dispatch(variableArgs, 93459818, -93459818,
                System.identityHashCode(filter));
        Object[] modeArgs = new Object[1];
        modeArgs[0] = strings;
        evalArgs[0] = this;
        evalArgs[1] = withTime;
        evalArgs[2] = (String) Mode.dispatch(modeArgs, -352773719, 352773727, System.identityHashCode(strings));
        boolean isLocked;
        if (((Double) dispatch(evalArgs, -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0) {
            int current = scratchState;
            int next = ((current ^ 0x27) + ((current & 0x27) << 1)) % 128;
            scratchIndex = next;
            scratchState = ((next ^ 0x6d) + ((next & 0x6d) << 1)) % 128;
            isLocked = true;
        } else {
            int current = scratchIndex;
            int low = current & 0x71;
            scratchState = (((current ^ 0x71 | low) << 1) - (~-((current | 0x71) & ~low)) - 1) % 128;
            isLocked = false;
        }
        locked = isLocked;
        int after = scratchState;
        int mixed = after ^ 0x7d;
        int doubled = (after & 0x7d | mixed) << 1;
        int negated = -mixed;
        scratchIndex = ((doubled & negated) + (doubled | negated)) % 128;
        return isLocked;
    }

}
