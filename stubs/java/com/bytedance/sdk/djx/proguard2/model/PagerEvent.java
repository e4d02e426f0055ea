// Stand-in for the novel SDK's pager event.
package com.bytedance.sdk.djx.proguard2.model;

public class PagerEvent {
}
