/*
 * Gives both permission callbacks empty default bodies, so a screen overrides only the one it
 * needs. The denied callback gets no request code.
 */
package permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen told the answer to its runtime permission request: the permissions granted, or the
 * ones denied. Each member does nothing unless the screen overrides it.
 */
public interface PermissionRequester {
    default void onPermissionsGranted(int requestCode, ArrayList<String> perms) {
    }

    default void onPermissionsDenied(List<String> perms) {
    }
}
