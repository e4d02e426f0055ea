// Stand-in for the novel SDK's recommendation response: the recommended items.
package com.bytedance.sdk.djx.proguard2.model;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.List;

public class RecommendResponse {
    public final List<NovStory> data;

    public RecommendResponse(List<NovStory> data) {
        this.data = data;
    }
}
