/*
 * Declares only the nested int_ interface with its single three-argument evaluation method.
 */
package com.jallelor.sdk.imaging

/** Holder of the binary-operator role the expression engine registers (app.dispatch.CaseDispatcher kinds 15-20). */
class break_ {
    interface int_ {
        fun evaluateOperator(timestamp: Double, operator: Char, duration: Double): Double
    }
}
