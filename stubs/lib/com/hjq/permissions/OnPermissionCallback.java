// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), written from the app's calls.
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request, on the main thread. */
public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether any of them may no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
