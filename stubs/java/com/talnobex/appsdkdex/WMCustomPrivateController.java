// Stand-in for the WM ad SDK's WMCustomPrivateController: what the app lets the SDK gather about the device.
package com.talnobex.appsdkdex;

import com.talnobex.common.bean.WMLocation;

public interface WMCustomPrivateController {
    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    String getDevOaid();

    boolean isCanUseOaid();

    boolean isCanUseBootId();

    boolean isCanUseInstallPackages();

    boolean isCanUseWifiState();

    boolean isCanUseNetworkState();

    boolean isCanUseWriteExternal();

    boolean isCanUseAppList();

    boolean isCanUsePermissionRecordAudio();

    String getDevMacAddress();

    WMLocation getLocation();
}
