// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), not served on Maven Central: checks permissions
// (MANAGE_EXTERNAL_STORAGE through Environment.isExternalStorageManager()), asks for the missing ones (the all-files
// access settings page for MANAGE_EXTERNAL_STORAGE, the system dialog for the others) and reports the outcome when the
// activity comes back to the front; opens the app's settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 1025;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** Declares that the app has adapted to scoped storage; this stand-in asks for the same permissions either way. */
    public static void setScopedStorage(boolean scopedStorage) {
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) return Environment.isExternalStorageManager();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All granted: onGranted(permissions, true) at once. Otherwise asks for the missing ones and, when the activity
     * is resumed after having been left for the question, calls onGranted with those granted (if any) and onDenied
     * with the rest (if any). Without an activity to ask from, reports the current state at once.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof Activity) || !(context instanceof LifecycleOwner)) {
            report(callback);
            return;
        }
        Activity activity = (Activity) context;
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            private boolean left;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) left = true;
                if (event == Lifecycle.Event.ON_DESTROY) source.getLifecycle().removeObserver(this);
                if (event == Lifecycle.Event.ON_RESUME && left) {
                    source.getLifecycle().removeObserver(this);
                    report(callback);
                }
            }
        });
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(activity, permission)) continue;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                String action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
                activity.startActivity(new Intent(action, packageUri(activity)));
            } else {
                runtime.add(permission);
            }
        }
        // The outcome comes from the resume observer above, not from onRequestPermissionsResult as
        // in XXPermissions, which asks through a fragment.
        if (!runtime.isEmpty()) ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), REQUEST_CODE);
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, false);
    }

    /** Opens the settings page where the user can grant the permissions by hand. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        String action = Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        activity.startActivity(new Intent(action, packageUri(activity)));
    }

    private static Uri packageUri(Context context) {
        return Uri.fromParts("package", context.getPackageName(), null);
    }
}
