/*
 * Unlike PermissionRequester, both callbacks are abstract, and the permission lists have wildcard
 * types.
 */
package permissions;

import java.util.ArrayList;
import java.util.List;

/** A screen told which of its requested permissions were granted and which denied. */
public interface PermissionResultListener {
    void onPermissionsGranted(int requestCode, ArrayList<?> perms);

    void onPermissionsDenied(List<?> perms);
}
