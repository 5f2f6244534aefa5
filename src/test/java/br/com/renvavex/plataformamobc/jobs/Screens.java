/*
 * Keeps every activity controller a test builds in one list, so that after the test each screen
 * still alive is taken down from the newest to the oldest, from whatever lifecycle state it
 * reached. Before the test it marks windows visible and starts a 16 ms frame clock. build pauses
 * the resumed screens under a new one, and resume and back bring a lower screen forward again,
 * with back first handing it the closed screen's result. The static tap, draw and idle helpers
 * move the main looper's clock, so work the app posts runs only when one of them is called.
 */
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
    /**
     * Only screens built through this rule are here, in build order; controllerOf searches this
     * list, so resume and back fail with an AssertionError for a screen made straight with
     * Robolectric.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A phone shows the windows of its screens and dialogs, and runs a frame (layout) every 16 ms of its clock; [draw] draws them. */
    @Override
    protected void before() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // Unpaused with a 16 ms delay, frame callbacks such as layout and animation run as the
        // looper clock passes each 16 ms step, which idle, tap and draw advance.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    public <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // Every screen still RESUMED is paused before the new controller is made, so once the
        // caller runs setup only the newest is resumed; stopped screens are left alone.
        for (ActivityController<?> below : opened) {
            if (resumed(below.get())) below.pause(); // the screen below is paused when another opens over it, as Android does
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Added before setup: a screen that is never set up stays INITIALIZED, so after runs none
        // of pause, stop or destroy on it.
        opened.add(controller);
        return controller;
    }

    /** The manifest's launcher screen with the home screen's launch intent (built, not yet set up). */
    public ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when nothing in the package answers MAIN with the LAUNCHER
        // category, and reading activityInfo then throws a NullPointerException; the resolved
        // class name must also load, or Class.forName throws.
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
        // receiveResult needs the intent that below itself started for a result, as it takes the
        // request code from it; the order pause, result, resume matches Android, where
        // onActivityResult comes before onResume.
        org.robolectric.Shadows.shadowOf(below).receiveResult(request,
                org.robolectric.Shadows.shadowOf(above).getResultCode(), org.robolectric.Shadows.shadowOf(above).getResultIntent());
        resume(below);
    }

    private static boolean resumed(Activity activity) {
        // A screen that is not a LifecycleOwner never counts as resumed, so build never pauses it
        // and resume always calls its controller's resume.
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

    /**
     * A user's finger on [view]: it is enabled and shown in a shown window, has a size, shows a label or a
     * picture if it is a button, and is what lies on top at its centre (scrolled into sight first, as the
     * user would); the touch goes down and up at that point to the window's root, and the app then runs.
     */
    public static void tap(View view) {
        assertTappable(view);
        org.junit.Assert.assertTrue("the tapped view is in a shown window: " + view,
                view.isAttachedToWindow() && view.getWindowVisibility() == View.VISIBLE);
        org.junit.Assert.assertTrue("the tapped view has a size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        // CompoundButton is checked before Button because it extends Button; a switch or box needs
        // text, and a picture alone does not pass.
        if (view instanceof android.widget.CompoundButton) {
            org.junit.Assert.assertFalse("the switch or box says what it is: " + view, ((android.widget.TextView) view).getText().toString().isBlank());
        } else if (view instanceof android.widget.Button) {
            android.widget.TextView button = (android.widget.TextView) view;
            boolean picture = false;
            for (android.graphics.drawable.Drawable d : button.getCompoundDrawablesRelative()) picture |= d != null;
            for (android.graphics.drawable.Drawable d : button.getCompoundDrawables()) picture |= d != null;
            if (button instanceof com.google.android.material.button.MaterialButton) picture |= ((com.google.android.material.button.MaterialButton) button).getIcon() != null;
            org.junit.Assert.assertTrue("the button shows a label or a picture: " + view, picture || !button.getText().toString().isBlank());
        } else if (view instanceof android.widget.ImageView) {
            org.junit.Assert.assertNotNull("the image button shows a picture: " + view, ((android.widget.ImageView) view).getDrawable());
        }
        android.graphics.Rect whole = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        android.graphics.Rect seen = new android.graphics.Rect();
        // getLocalVisibleRect is false when nothing shows and smaller than the bounds when part is
        // cut off, e.g. a 100 px tall row with 60 px in sight; either way the view is scrolled
        // into sight at once.
        if (!view.getLocalVisibleRect(seen) || !seen.equals(whole)) {
            view.requestRectangleOnScreen(whole, true); // the user scrolls it into sight
            idle();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a 200 by 80 view at (40, 300) is touched at (140,
        // 340); halving in float keeps a half pixel, so a width of 101 gives 50.5.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        View top = topmostAt(root, x, y);
        boolean inside = false;
        // Passes when the topmost view is the target or lies inside it, so a label drawn over its
        // own row still counts as the row.
        for (View v = top; v != null && !inside; v = v.getParent() instanceof View ? (View) v.getParent() : null) inside = v == view;
        org.junit.Assert.assertTrue("the centre of " + view + " is not covered (on top there: " + top + ")", inside);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share the down time now; the up follows 50 ms later, under the long-press
        // timeout, so a click rather than a long click is seen.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        down.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        up.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        // Sent to the window root rather than to the view, so each parent's interception and touch
        // handling runs, and a covering view would take the touch.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** The shown view drawn on top at ([x], [y]) (window coordinates) in [view], or null when the point is outside it. */
    private static View topmostAt(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            children.sort(java.util.Comparator.comparingDouble(View::getZ)); // stable: later children are drawn over earlier ones
            // Searched from the end of the Z-sorted list, so the highest elevation is tried first
            // and, among equal Z, the child drawn last; the group itself answers when no child
            // holds the point.
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = topmostAt(children.get(i), x, y);
                if (hit != null) return hit;
            }
        }
        return view;
    }

    /** The phone draws [screen]'s window for [millis] of its clock, a frame every 16 ms (a pager's page slides in as it is drawn). */
    public static void draw(View screen, int millis) {
        screen = screen.getRootView();
        // The root must be laid out, because createBitmap throws for a zero width or height; one
        // bitmap is reused for every frame.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Integer division: 960 ms gives 60 frames, and anything under 16 ms draws none; each
        // frame moves the clock before it draws.
        for (int i = 0; i < millis / 16; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            screen.draw(frame);
        }
    }

    /** The main thread runs what is due, and the pressed state's short delays. */
    private static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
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
                // The state is read once before the calls, so RESUMED gets pause, stop and
                // destroy, STARTED gets stop and destroy, and CREATED gets only destroy.
                if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause();
                if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop();
                if (state.isAtLeast(Lifecycle.State.CREATED)) controller.destroy();
            } catch (RuntimeException crash) {
                if (failure == null) failure = crash; // the other screens still close; the test fails
            }
        }
        // Cleared before the throw, so the list is empty whether or not a screen crashed; only the
        // first crash becomes the cause.
        opened.clear();
        if (failure != null) throw new AssertionError("a screen crashed while closing", failure);
    }
}
