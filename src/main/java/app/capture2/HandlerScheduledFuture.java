package app.capture2;

import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One-shot scheduled future. The result goes to the completer held in pending, and isPeriodic is
 * always false.
 */
public final class HandlerScheduledFuture implements RunnableScheduledFuture {
    public final Callable callable;
    public final ListenableFuture future;
    public final long triggerAtMillis;
    public final AtomicReference pending = new AtomicReference(null);

    public HandlerScheduledFuture(Handler handler, long triggerAtMillis, Callable callable) {
        this.triggerAtMillis = triggerAtMillis;
        this.callable = callable;
        this.future = CallbackToFutureAdapter.getFuture(new ViewModelProviderHelper(this, handler, callable, 0));
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getAndSet(null) lets only the first run call the callable. Later runs find null and do
        // nothing.
        Completer completer = (Completer) this.pending.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(this.callable.call());
            } catch (Exception e) {
                // A thrown Exception completes the future exceptionally instead of escaping run.
                completer.setException(e);
            }
        }
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        // Delay is measured against wall-clock time and turns negative once the trigger passes. A
        // trigger 1000 ms ahead reads 1000 now and -50 after 1050 ms.
        return timeUnit.convert(this.triggerAtMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Orders by remaining delay in milliseconds, so the earlier trigger sorts first.
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override // java.util.concurrent.RunnableScheduledFuture
    public final boolean isPeriodic() {
        return false;
    }
}
