// Stand-in for the novel SDK's index of the paragraphs it has loaded.
package com.bytedance.sdk.djx.proguard2.index;

import java.util.HashSet;
import java.util.Set;

public class IndexData {
    private final Set<Integer> paraIds = new HashSet<>();

    public boolean contains(int paraId) {
        return paraIds.contains(paraId);
    }
}
