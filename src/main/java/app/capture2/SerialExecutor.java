package app.capture2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs tasks one at a time on the given executor through a single drainer. The queue and every
 * state change are guarded by the tasks lock.
 */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final DrainTask drainer = new DrainTask(this, 1);
    public final ArrayDeque tasks = new ArrayDeque();
    public int state = 1;
    public long runCount = 0;

    public SerialExecutor(Executor executor) {
        executor.getClass();
        this.executor = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        long j;
        WrappedRunnable wrappedRunnable;
        runnable.getClass();
        synchronized (this.tasks) {
            int i = this.state;
            // In states 3 and 4 no new drain is scheduled, and the task is only queued.
            if (i == 4 || i == 3) {
                this.tasks.add(runnable);
                return;
            }
            // runCount is remembered so the state update below is skipped if it changed meanwhile.
            j = this.runCount;
            wrappedRunnable = new WrappedRunnable(runnable, 0);
            this.tasks.add(wrappedRunnable);
            this.state = 2;
        }
        try {
            this.executor.execute(this.drainer);
        } catch (RuntimeException | Error e) {
            synchronized (this.tasks) {
                int i = this.state;
                // A rejected task that could be taken back out of the queue is dropped silently.
                boolean removed = (i == 1 || i == 2) && this.tasks.removeLastOccurrence(wrappedRunnable);
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
            return;
        }
        if (this.state != 2) {
            return;
        }
        synchronized (this.tasks) {
            // Moves to 3 only if runCount is unchanged and the state is still 2 since this call
            // queued its task.
            if (this.runCount == j && this.state == 2) {
                this.state = 3;
            }
        }
    }
}
