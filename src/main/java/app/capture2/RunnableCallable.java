package app.capture2;

import java.util.concurrent.Callable;

/**
 * Adapts a Runnable to a Callable. Every type value runs the task once and returns null.
 */
public final class RunnableCallable implements Callable {
    public final int type;
    public final Runnable task;

    public RunnableCallable(Runnable runnable, int i) {
        this.type = i;
        this.task = runnable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                this.task.run();
                return null;
            default:
                this.task.run();
                return null;
        }
    }
}
