// Stand-in for the drama SDK's token request settings: the app id, the SDK's name and the preferences file the device id is bound in.
package com.bytedance.sdk.djx.net.api;

public class TokenApiConfig {
    public String devInfoAppid;
    public String sdkName;
    public String bindDidSpName;
}
