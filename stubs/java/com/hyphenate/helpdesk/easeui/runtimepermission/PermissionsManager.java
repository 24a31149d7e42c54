/*
 * Stand-in for the Easemob/Hyphenate helpdesk UI kit's PermissionsManager (host service, not served; see
 * stubs/ in the README): asks for the manifest's permissions that are not granted yet and reports the state
 * they are in now (onGranted when all are granted, else onDenied for each missing one).
 */
package com.hyphenate.helpdesk.easeui.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always found
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        activity.requestPermissions(missing.toArray(new String[0]), 1);
        for (String permission : missing) {
            action.onDenied(permission);
        }
    }
}
