// Stand-in for the novel SDK's reader log sink: the lowest level it takes, and a method per level.
package com.bytedance.sdk.djx.proguard2.api;

public interface ReaderLogger {
    int getLevel();

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
