package com.jallelor.sdk.imaging;

/**
 * Delegates function evaluation to SignalAnalyzer's static evaluator.
 */
public final class FormulaFunctionEvaluator implements Expressions.FunctionHandler {
    @Override
    public double evaluateFunction(String name, Expressions.EvaluationContext ctx) {
        // Stateless: every call goes straight to the static evaluator, so one instance can be
        // shared.
        return SignalAnalyzer.evaluateNamedFunction(name, ctx);
    }
}
