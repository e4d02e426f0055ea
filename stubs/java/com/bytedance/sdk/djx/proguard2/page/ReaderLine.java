// Stand-in for the novel SDK's line of a reader page.
package com.bytedance.sdk.djx.proguard2.page;

public class ReaderLine {
}
