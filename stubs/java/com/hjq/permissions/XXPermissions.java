// Stand-in for XXPermissions: asks the system for the missing permissions through the Activity and reports the granted and denied lists.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private final Context context;
    private final androidx.fragment.app.Fragment fragment;
    private final List<IPermission> permissions = new ArrayList<>();
    private OnPermissionDescription description;

    private XXPermissions(Context context, androidx.fragment.app.Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(androidx.fragment.app.Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    /** Reports at once when nothing is missing; otherwise asks through the description hooks and the system dialog. */
    public void request(OnPermissionCallback callback) {
        Activity activity = fragment != null ? fragment.requireActivity() : (Activity) context;
        if (!hasDenied(activity, permissions)) {
            report(activity, permissions, callback);
            return;
        }
        Runnable start = () -> {
            if (description != null) {
                description.onRequestPermissionStart(activity, permissions);
            }
            // Every permission goes through one runtime dialog in this stub, whereas the library
            // sends special permissions such as all-files access to their own settings pages.
            RequestFragment request = new RequestFragment();
            request.permissions = permissions;
            request.description = description;
            request.callback = callback;
            activity.getFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
        };
        if (description != null) {
            description.askWhetherRequestPermission(activity, permissions, start, () -> report(activity, permissions, callback));
        } else {
            start.run();
        }
    }

    /** True when a permission is denied and the system will no longer ask for it. */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            String name = permission.getPermissionName();
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always opens the app's details page and ignores the list, whereas the library opens the
     * settings page that matches the given permissions where it can.
     */
    public static void startPermissionActivity(Activity activity, List<IPermission> permissions) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static boolean hasDenied(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (activity.checkSelfPermission(permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private static void report(Activity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            boolean isGranted = activity.checkSelfPermission(permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(permission);
        }
        callback.onResult(granted, denied);
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        List<IPermission> permissions;
        OnPermissionDescription description;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated by the system after the request was lost
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
            }
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (description != null) {
                description.onRequestPermissionEnd(activity, permissions);
            }
            report(activity, permissions, callback);
        }
    }
}
