package app.capture2;

import app.worker.WorkerHost;

import app.ui.binding.DialogLayoutBinding;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The delegate's class depends on type: 0 is an ExecutorService, 1 a WorkerHost's worker, and any
 * other value a DialogLayoutBinding's handler.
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
        this.delegate = Executors.newSingleThreadExecutor(new DefaultThreadFactory());
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                ((ExecutorService) this.delegate).execute(runnable);
                return;
            case 1:
                ((WorkerHost) this.delegate).getWorker().post(runnable);
                return;
            default:
                ((Handler) ((DialogLayoutBinding) this.delegate).handler).post(runnable);
                return;
        }
    }
}
