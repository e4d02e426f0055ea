// Stand-in for the novel SDK's text line: the paragraph it belongs to.
package com.bytedance.sdk.djx.proguard2.page;

public class TextLine extends ReaderLine {
    private final int paraId;

    public TextLine(int paraId) {
        this.paraId = paraId;
    }

    public int paraId() {
        return paraId;
    }
}
