// Stand-in for the novel SDK's converter of response items to stories: the stand-in's items are stories already.
package com.bytedance.sdk.djx.proguard2.convert;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.ArrayList;
import java.util.List;

public class NovStoryConverter {
    public static List<NovStory> toStories(List<NovStory> data) {
        return new ArrayList<>(data);
    }
}
