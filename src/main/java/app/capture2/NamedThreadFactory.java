package app.capture2;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Type 0 names threads camerax_io and any other type core_camera. Each factory counts from 0 on
 * its own, giving CameraX-camerax_io_0, then _1.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int type;
    public final AtomicInteger counter;

    public NamedThreadFactory(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.counter = new AtomicInteger(0);
                return;
            default:
                this.counter = new AtomicInteger(0);
                return;
        }
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                Thread thread = new Thread(runnable);
                Locale locale = Locale.US;
                thread.setName("CameraX-camerax_io_" + this.counter.getAndIncrement());
                return thread;
            default:
                Thread thread2 = new Thread(runnable);
                Locale locale2 = Locale.US;
                thread2.setName("CameraX-core_camera_" + this.counter.getAndIncrement());
                return thread2;
        }
    }
}
