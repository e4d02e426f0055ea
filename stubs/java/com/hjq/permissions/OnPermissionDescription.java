// Stand-in for XXPermissions' hooks around a system permission request.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {
    /** Run continueRequestRunnable to go on with the system request, or breakRequestRunnable to report without asking. */
    void askWhetherRequestPermission(Activity activity, List<IPermission> permissions, Runnable continueRequestRunnable, Runnable breakRequestRunnable);

    void onRequestPermissionStart(Activity activity, List<IPermission> permissions);

    void onRequestPermissionEnd(Activity activity, List<IPermission> permissions);
}
