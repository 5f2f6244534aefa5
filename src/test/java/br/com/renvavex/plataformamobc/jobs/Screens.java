package br.com.renvavex.plataformamobc.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
        for (ActivityController<?> below : opened) {
            if (resumed(below.get())) below.pause(); // the screen below is paused when another opens over it, as Android does
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller;
    }

    /** The manifest's launcher screen with the home screen's launch intent (built, not yet set up). */
    public ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        return build(type, launch);
    }

    /** The user is back on [below] (the screens over it closed): it resumes, as Android does. */
    public void resume(Activity below) {
        if (!resumed(below)) controllerOf(below).resume();
    }

    /** [above] has closed: it pauses, and [below] gets its result for [request] and resumes, as Android does. */
    public void back(Activity below, Activity above, Intent request) {
        if (resumed(above)) controllerOf(above).pause();
        org.robolectric.Shadows.shadowOf(below).receiveResult(request,
                org.robolectric.Shadows.shadowOf(above).getResultCode(), org.robolectric.Shadows.shadowOf(above).getResultIntent());
        resume(below);
    }

    private static boolean resumed(Activity activity) {
        return activity instanceof LifecycleOwner
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : opened) if (controller.get() == activity) return controller;
        throw new AssertionError("not a screen this test opened: " + activity);
    }

    /** Fails unless the user can press [view]: it is enabled, and it and every parent are visible. */
    public static void assertTappable(View view) {
        org.junit.Assert.assertNotNull("the view to tap is there", view);
        org.junit.Assert.assertTrue("the tapped view is enabled: " + view, view.isEnabled());
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            org.junit.Assert.assertEquals("a tapped view and its parents are visible: " + v, View.VISIBLE, v.getVisibility());
        }
    }

    @Override
    protected void after() {
        RuntimeException failure = null;
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            Activity activity = controller.get();
            if (activity.isDestroyed() || !(activity instanceof LifecycleOwner)) continue;
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            try {
                if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause();
                if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop();
                if (state.isAtLeast(Lifecycle.State.CREATED)) controller.destroy();
            } catch (RuntimeException crash) {
                if (failure == null) failure = crash; // the other screens still close; the test fails
            }
        }
        opened.clear();
        if (failure != null) throw new AssertionError("a screen crashed while closing", failure);
    }
}
