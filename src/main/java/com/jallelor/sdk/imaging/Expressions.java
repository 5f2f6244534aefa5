/*
 * A recursive-descent parser. sum handles + and -, product handles * and /, and factor handles
 * unary minus, parentheses and number literals. So * and / bind tighter than + and -, and each
 * level folds left to right. All methods share the text and pos fields and advance pos as they
 * consume characters.
 */
package com.jallelor.sdk.imaging;

/**
 * Evaluates the arithmetic text the camera reports (EXIF rationals such as "1/100"): numbers,
 * + - * / and parentheses.
 */
public final class Expressions {
    /**
     * text and pos are per-call parser state, which is why evaluate is synchronized and resets
     * both first.
     */
    private String text;
    private int pos;

    /**
     * args[0] is the Expressions instance, args[1] the text; the result is a Double.
     */
    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        // Only args is read: key, offset and seed never change the result.
        Expressions expressions = (Expressions) args[0];
        return expressions.evaluate((String) args[1]);
    }

    private synchronized Double evaluate(String expression) {
        text = expression;
        pos = 0;
        double value = sum();
        skipSpaces();
        // Trailing text fails: "1 2" parses 1, stops at pos 2 and throws.
        if (pos != text.length()) {
            throw new IllegalArgumentException("Unexpected text at " + pos + ": " + expression);
        }
        return value;
    }

    private double sum() {
        double value = product();
        while (true) {
            skipSpaces();
            if (eat('+')) {
                // Folding is left to right, so "8-2-1" is (8-2)-1 = 5.
                value += product();
            } else if (eat('-')) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    private double product() {
        double value = factor();
        while (true) {
            skipSpaces();
            if (eat('*')) {
                value *= factor();
            } else if (eat('/')) {
                // Double division never throws; dividing by zero gives an infinity or NaN. Trace
                // "1/100": factor reads 1, eat('/') succeeds, factor reads 100, and the result is
                // 0.01.
                value /= factor();
            } else {
                return value;
            }
        }
    }

    private double factor() {
        skipSpaces();
        if (eat('-')) {
            // Recursion allows stacked signs: "--2" is 2.
            return -factor();
        }
        if (eat('(')) {
            double value = sum();
            skipSpaces();
            if (!eat(')')) {
                throw new IllegalArgumentException("Missing ')' in " + text);
            }
            return value;
        }
        int start = pos;
        // Only digits and dots are taken, with no exponent. A run like "1.2.3" is consumed whole
        // and Double.parseDouble rejects it with NumberFormatException.
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        return Double.parseDouble(text.substring(start, pos));
    }

    private boolean eat(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        // Only the space character is skipped; a tab stays and stops parsing.
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
    }
}
