/*
 * Stand-in for the Easemob/Hyphenate helpdesk UI kit's PermissionsResultAction (host service, not served; see
 * stubs/ in the README).
 */
package com.hyphenate.helpdesk.easeui.runtimepermission;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
