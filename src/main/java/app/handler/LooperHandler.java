/*
 * A Handler bound to the given looper that also stores kind and async for callers to read.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

/** A handler on the given looper; kind tells the callers' uses apart. */
public final class LooperHandler extends Handler {
    public final int kind;
    public final boolean async;

    public LooperHandler(Looper looper, int kind) {
        // The two-argument form sets async to false. The base Handler receives only the looper.
        this(looper, kind, false);
    }

    public LooperHandler(Looper looper, int kind, boolean async) {
        super(looper);
        this.kind = kind;
        this.async = async;
    }
}
