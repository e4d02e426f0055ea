// Stand-in for XXPermissions' PermissionLists.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

/**
 * Each permission holds only its Android name, none of the library's grant checks.
 */
public class PermissionLists {
    public static IPermission getPostNotificationsPermission() {
        return () -> Manifest.permission.POST_NOTIFICATIONS;
    }

    public static IPermission getRecordAudioPermission() {
        return () -> Manifest.permission.RECORD_AUDIO;
    }

    public static IPermission getReadCalendarPermission() {
        return () -> Manifest.permission.READ_CALENDAR;
    }

    public static IPermission getWriteCalendarPermission() {
        return () -> Manifest.permission.WRITE_CALENDAR;
    }
}
