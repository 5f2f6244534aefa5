/*
 * Implements every Animator.AnimatorListener callback so subclasses override only what they need;
 * the bodies just advance two shared static counters. The start, cancel and repeat callbacks set
 * index to lastValue plus a constant. onAnimationEnd sets lastValue to index plus 27. Each result
 * is reduced modulo 128 and then checked for parity, and one parity throws.
 */
package com.jallelor.sdk.protected_;

import android.animation.Animator;

public abstract class BaseAnimatorListener implements Animator.AnimatorListener {
    // Rolling state values used by the obfuscated control flow
    private static int lastValue = 1;
    private static int index;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator, boolean isReverse) {
        int slot = lastValue;
        int flipped = slot ^ 39;
        int doubled = (slot & 39 | flipped) << 1;
        int negated = -flipped;
        // This bit expression equals slot + 39; from the initial lastValue of 1 it gives 40, which
        // is even, so index becomes 40 and nothing is thrown.
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        index = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        int slot = lastValue;
        int flipped = slot & ~25 | ~slot & 25;
        int carry = -(-((slot & 25) << 1));
        int diff = ((flipped | carry) << 1) - (carry ^ flipped);
        index = diff % 128;
        if (diff % 2 != 0) {
            int trap = 43 / 0;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        int slot = lastValue;
        int temp = (slot | 5) << 1;
        int diff = temp - (slot ^ 5);
        index = diff % 128;
        if (diff % 2 != 0) {
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // lastValue starts odd and every other callback adds an odd constant, so index is always
        // even here and index + 27 is odd; for example 40 + 27 = 67, and this throw branch is not
        // taken.
        int slot = index + 27;
        lastValue = slot % 128;
        if (slot % 2 == 0) {
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        int slot = lastValue;
        int mask = slot & 17;
        int combined = mask | (slot ^ 17);
        int product = -(-combined);
        int sum = (mask & product) + (product | mask);
        index = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }
}
