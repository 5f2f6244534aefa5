package br.com.renvavex.plataformamobc.jobs;

import android.app.Activity;
import android.content.Intent;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayList;
import java.util.List;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a test opens; after the test each one still open is paused, stopped and destroyed,
 * as the system does when the user leaves the app, so that its timers (the map's refresh) and
 * requests end with it and do not reach the next test's backend with this test's session.
 */
public final class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller;
    }

    @Override
    protected void after() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            Activity activity = controller.get();
            if (activity.isDestroyed() || !(activity instanceof LifecycleOwner)) continue;
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            try {
                if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause();
                if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop();
                if (state.isAtLeast(Lifecycle.State.CREATED)) controller.destroy();
            } catch (RuntimeException leftHalfOpen) {
                // A screen that fails while closing is the next screen's concern no more.
            }
        }
        opened.clear();
    }
}
