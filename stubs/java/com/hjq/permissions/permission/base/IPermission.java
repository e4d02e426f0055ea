// Stand-in for XXPermissions' permission type: a named Android permission.
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
