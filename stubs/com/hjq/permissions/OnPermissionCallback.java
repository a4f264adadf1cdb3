// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback, not served on Maven Central.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions still denied; never tells whether the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
