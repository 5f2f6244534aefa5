package app.capture2;

import app.handler.LooperHandler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The delegate's class depends on type: 0 is an ExecutorService, 1 and 4 a LooperHandler, 2 an
 * Executor whose tasks get wrapped, and 3 a Handler.
 */
public final class StreamKey implements Executor {
    public static volatile StreamKey instance;
    public final int type;
    public final Object delegate;

    public StreamKey(Object obj, int i) {
        this.type = i;
        this.delegate = obj;
    }

    public StreamKey(int i) {
        this.type = i;
        switch (i) {
            case 1:
                // Type 1 posts to the main looper's thread.
                LooperHandler handler = new LooperHandler(Looper.getMainLooper(), 3, false);
                Looper.getMainLooper();
                this.delegate = handler;
                return;
            default:
                // Any other type gets a pool of two threads named by NamedThreadFactory type 0.
                this.delegate = Executors.newFixedThreadPool(2, new NamedThreadFactory(0));
                return;
        }
    }

    /**
     * Tasks run on the given looper's thread.
     */
    public StreamKey(Looper looper) {
        this.type = 4;
        this.delegate = new LooperHandler(looper, 2);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                ((ExecutorService) this.delegate).execute(runnable);
                return;
            case 1:
                ((LooperHandler) this.delegate).post(runnable);
                return;
            case 2:
                ((Executor) this.delegate).execute(new WrappedRunnable(runnable, 2));
                return;
            case 3:
                ((Handler) this.delegate).post(runnable);
                return;
            default:
                ((LooperHandler) this.delegate).post(runnable);
                return;
        }
    }
}
