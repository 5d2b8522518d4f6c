/*
 * Supplies one shared permission callback whose onGranted does nothing, for requests that need no
 * follow-up once granted.
 */
package com.raldevo.tras.mst.fragment;

import com.raldevo.tras.mst.util.PermissionHelper;

// Permission callback that does nothing
final class EmptyPermissionCallback implements PermissionHelper.PermissionCallback {
    public static final EmptyPermissionCallback INSTANCE = new EmptyPermissionCallback();

    @Override
    public final void onGranted() {
    }
}
