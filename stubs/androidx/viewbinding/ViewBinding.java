/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime of the Android Gradle
 * plugin, not served on Maven Central): the interface that every view binding implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The binding's outermost view. */
    View getRoot();
}
