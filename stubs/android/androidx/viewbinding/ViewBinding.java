/*
 * Stand-in for AndroidX's androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is served only by
 * Google's repository, not Maven Central). Same contract: a binding class hands out the root view of its layout.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
