/*
 * Requests runtime permissions for a fragment and runs a callback only once all of them are
 * granted.
 */
package com.raldevo.tras.mst.util;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

import sdk.permission.core.PermissionUtils;

public final class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Calls onGranted at once when every permission is granted; otherwise asks the user and calls
     * it once all of them are.
     */
    public static void request(Fragment fragment, PermissionCallback callback, String... permissions) {
        if (PermissionUtils.isGranted(fragment.requireContext(), permissions)) {
            callback.onGranted();
            return;
        }
        // The result lambda needs the launcher to unregister itself, but the launcher exists only
        // after register returns, so it is passed through this holder.
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        // A key made unique by nanoTime lets repeated requests register side by side on the
        // activity's registry.
        launcher.set(fragment.requireActivity().getActivityResultRegistry().register(
                "permission" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher.get().unregister();
                    // A denial or an empty result calls nothing, so the caller gets no signal.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onGranted();
                    }
                }));
        launcher.get().launch(permissions);
    }
}
