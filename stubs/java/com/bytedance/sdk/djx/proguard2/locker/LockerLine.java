// Stand-in for the novel SDK's locker line, which stands where a locked chapter's text would.
package com.bytedance.sdk.djx.proguard2.locker;

import com.bytedance.sdk.djx.proguard2.page.ReaderLine;

public class LockerLine extends ReaderLine {
}
