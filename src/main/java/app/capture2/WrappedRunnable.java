package app.capture2;

import app.core.NotificationHelper;

/**
 * Only type 2 catches Exceptions. Any type above 2 resets the thread priority before running.
 */
public final class WrappedRunnable implements Runnable {
    public final int type;
    public final Runnable task;

    public WrappedRunnable(Runnable runnable, int i) {
        this.type = i;
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.task.run();
                return;
            case 1:
                this.task.run();
                return;
            case 2:
                try {
                    this.task.run();
                    return;
                } catch (Exception e) {
                    NotificationHelper.error("Executor", "Background execution failure.", e);
                    return;
                }
            default:
                // Priority 0 is Process.THREAD_PRIORITY_DEFAULT.
                android.os.Process.setThreadPriority(0);
                this.task.run();
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.type) {
            // Type 1 reports the wrapped task's text.
            case 1:
                return this.task.toString();
            default:
                return super.toString();
        }
    }
}
