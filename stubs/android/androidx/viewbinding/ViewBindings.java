/*
 * Stand-in for AndroidX's androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding is served only by
 * Google's repository, not Maven Central). Same behaviour as the library: the view with the given id among the
 * root's children and their descendants, never the root itself; null when there is none.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
