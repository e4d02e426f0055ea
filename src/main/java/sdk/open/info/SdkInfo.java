/*
 * Holds the identity of a calling SDK and owns a fresh OpenExtraData. The constructor seeds the
 * extra data's reporting parameters with the client key, SDK name and version, so every timeline
 * event built from that data carries them.
 */
package sdk.open.info;

import sdk.open.data.OpenExtraData;

public class SdkInfo {

    public String sdkName;
    public String sdkVersion;
    public String callerPackage;
    public String displayName;
    public OpenExtraData extraData = new OpenExtraData();
    public String clientKey;

    public SdkInfo(String clientKey, String sdkName, String sdkVersion, String callerPackage) {
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.callerPackage = callerPackage;
        // A null argument leaves its key absent, because JSONObject.put removes a key when the
        // value is null.
        this.extraData.putStringParam("client_key", clientKey);
        this.extraData.putStringParam("sdk_name", sdkName);
        this.extraData.putStringParam("sdk_version", sdkVersion);
    }

    public String getCallerPackage() {
        return this.callerPackage;
    }

    public OpenExtraData getExtraData() {
        return this.extraData;
    }

    public String getSdkName() {
        return this.sdkName;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }
}
