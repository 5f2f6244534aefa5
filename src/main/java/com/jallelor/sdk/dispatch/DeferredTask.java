/*
 * Wraps an Animator2 in a Runnable that, when run, calls one of two static Animator2 tasks, chosen
 * by the type fixed at construction.
 */
package com.jallelor.sdk.dispatch;

public final class DeferredTask implements Runnable {
    public final int type;
    public final Animator2 animator;

    public DeferredTask(Animator2 animator, int type) {
        this.type = type;
        this.animator = animator;
    }

    @Override
    public final void run() {
        switch (this.type)
        {
            // Only type 0 selects the primary task.
            case 0:
                Animator2.runPrimaryTask(this.animator);
                break;

            // Every other value, negative ones included, runs the secondary task.
            default:
                Animator2.runSecondaryTask(this.animator);
                break;
        }

    }
}
