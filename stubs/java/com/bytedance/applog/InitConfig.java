// Stand-in for Bytedance AppLog's InitConfig: keeps the app id; the collection switches have nothing to switch here.
package com.bytedance.applog;

public class InitConfig {
    final String appId;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
    }

    public void setUriConfig(int uriConfig) {}
    public void setAbEnable(boolean enable) {}
    public void setAutoStart(boolean autoStart) {}
    public void setMigrateEnabled(boolean enable) {}
    public void setMacEnable(boolean enable) {}
    public void setImeiEnable(boolean enable) {}
    public void setOaidEnabled(boolean enable) {}
    public void setAndroidIdEnabled(boolean enable) {}
    public void setIccIdEnabled(boolean enable) {}
    public void setSerialNumberEnable(boolean enable) {}
    public void setGaidEnabled(boolean enable) {}
    public void setOperatorInfoEnabled(boolean enable) {}
}
