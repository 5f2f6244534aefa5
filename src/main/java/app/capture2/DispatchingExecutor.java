package app.capture2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the delegate ExecutorService (type 0).
 */
public final class DispatchingExecutor implements Executor {
    public static volatile DispatchingExecutor instance;
    public final int type;
    public final Object delegate;

    public DispatchingExecutor(Object obj, int i) {
        this.type = i;
        this.delegate = obj;
    }

    /**
     * Type 0 on a single thread, so tasks run one at a time in submission order.
     */
    public DispatchingExecutor() {
        this.type = 0;
        this.delegate = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                ((ExecutorService) this.delegate).execute(runnable);
                return;
        }
    }
}
