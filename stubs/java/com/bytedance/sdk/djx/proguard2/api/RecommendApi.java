// Stand-in for the novel SDK's recommendation request: other stories of the stand-in's catalogue, the given books only when named, same category first.
package com.bytedance.sdk.djx.proguard2.api;

import com.bytedance.sdk.djx.net.api.IApiCallback;
import com.bytedance.sdk.djx.proguard2.model.RecommendResponse;
import com.bytedance.sdk.djx.proguard2.story.StoryRepository;
import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.ArrayList;
import java.util.List;

public class RecommendApi {
    public static class Request {
        int storyId;
        boolean endPage;
        int type;
        int count;
        List<String> bookIds;
        int categoryId;

        public void setStoryId(int storyId) {
            this.storyId = storyId;
        }

        public void setEndPage(boolean endPage) {
            this.endPage = endPage;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setBookIds(List<String> bookIds) {
            this.bookIds = bookIds;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
    }

    public static void fetch(Request request, IApiCallback<RecommendResponse> callback) {
        List<NovStory> same = new ArrayList<>();
        List<NovStory> other = new ArrayList<>();
        for (NovStory story : StoryRepository.INSTANCE.getStories()) {
            if (story.getId() != request.storyId
                    && (request.bookIds.isEmpty() || request.bookIds.contains(String.valueOf(story.getId())))) {
                (story.getCategoryId() == request.categoryId ? same : other).add(story);
            }
        }
        same.addAll(other);
        callback.onApiSuccess(new RecommendResponse(new ArrayList<>(same.subList(0, Math.min(request.count, same.size())))));
    }
}
