// Stand-in for the novel SDK's reader report settings; the stand-in reports nothing.
package com.bytedance.sdk.djx.proguard2.api;

public class ReportConfig {
}
