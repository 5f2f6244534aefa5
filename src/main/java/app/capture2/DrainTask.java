/*
 * Drains a SerialExecutor's queue on whichever thread runs it. It uses owner.tasks as the lock for
 * every read and write of the executor's state and run count.
 */
package app.capture2;

import android.util.Log;

/**
 * Runs the tasks queued on a {@link SerialExecutor} one after another on its executor's thread.
 * States of the executor: 1 idle, 2 queuing, 3 queued, 4 running.
 */
public final class DrainTask implements Runnable {
    public final SerialExecutor owner;
    public final int kind;

    public DrainTask(SerialExecutor owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            drain();
        } catch (Error e) {
            // An Error can leave state at 4. Resetting it to idle before rethrowing lets a later
            // submission start a new drain.
            synchronized (owner.tasks) {
                owner.state = 1;
            }
            throw e;
        }
    }

    private void drain() {
        boolean interrupted = false;
        boolean running = false;
        try {
            while (true) {
                Runnable task;
                synchronized (owner.tasks) {
                    if (!running) {
                        // Another drain already holds the queue, so this one leaves it to that
                        // worker.
                        if (owner.state == 4) {
                            return;
                        }
                        owner.runCount++;
                        owner.state = 4;
                        running = true;
                    }
                    task = (Runnable) owner.tasks.poll();
                    // The empty check and the switch to idle happen under one lock. A task added
                    // concurrently is therefore either polled here or finds the executor idle.
                    if (task == null) {
                        owner.state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so that it does not reach the next
                // task; the finally block restores it.
                interrupted |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("SerialExecutor", "Exception while executing runnable " + task, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
