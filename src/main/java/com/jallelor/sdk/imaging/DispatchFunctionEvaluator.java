/*
 * Evaluates a named function in a context by forwarding it, with the stored source, to one of two
 * static SignalAnalyzer methods. The mode is fixed at construction: 0 selects readRatioH, and any
 * other value selects readFeatureFor.
 */
package com.jallelor.sdk.imaging;

/**
 * FunctionHandler that delegates to one of two SignalAnalyzer evaluators,
 * chosen by {@code mode}.
 */
public final class DispatchFunctionEvaluator implements Expressions.FunctionHandler {
    public final int mode;
    public final SignalAnalyzer source;

    public DispatchFunctionEvaluator(SignalAnalyzer source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public double evaluateFunction(String name, Expressions.EvaluationContext ctx) {
        switch (mode) {
            case 0: return SignalAnalyzer.readRatioH(source, name, ctx);
            default: return SignalAnalyzer.readFeatureFor(source, name, ctx);
        }
    }
}
