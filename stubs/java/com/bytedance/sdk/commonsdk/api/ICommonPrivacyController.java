// Stand-in for the common SDK's privacy switches: which device data the host lets the SDKs read.
package com.bytedance.sdk.commonsdk.api;

public interface ICommonPrivacyController {
    boolean isCanUseMac();

    boolean isCanUsePhoneState();

    boolean isCanUseOAID();

    boolean isCanUseAndroidId();

    boolean isCanUseICCID();

    boolean isCanUseSerialNumber();

    boolean isCanUseGAID();

    boolean isCanUseOperatorInfo();
}
