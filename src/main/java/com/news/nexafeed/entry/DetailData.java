/*
 * A deserialised article detail reply: a status code and msg, plus a DataBean with the article's
 * link, source media, text fields and counts. Field names with underscores follow the reply's keys
 * as they stand, and is_collect and is_like are ints rather than booleans. Unlike the other
 * fields, agentGroup and its members are public with no getters, so callers read them directly and
 * must check them for null.
 */
package com.news.nexafeed.entry;

import java.util.List;

/**
 * One article with its counts and the reader's like and collect state (1 = yes). agentGroup is
 * absent when the article has no viewpoints or none were asked for.
 */
public class DetailData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String ctype;
        private String category;
        private String media_name;
        private String media_pic;
        private String title;
        private int collectCount;
        private int likeCount;
        private int is_collect;
        private int is_like;
        /**
         * A single string, not a list; nothing here splits it into separate images.
         */
        private String images;
        private String summary;
        public AgentGroupBean agentGroup;

        public String getUrl() {
            return url;
        }

        public String getCtype() {
            return ctype;
        }

        public String getCategory() {
            return category;
        }

        public String getMedia_name() {
            return media_name;
        }

        public String getMedia_pic() {
            return media_pic;
        }

        public String getTitle() {
            return title;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public int getIs_like() {
            return is_like;
        }

        public String getImages() {
            return images;
        }

        public String getSummary() {
            return summary;
        }
    }

    public static class AgentGroupBean {

        /**
         * Null when the reply has no viewpoint key, so callers check it before iterating.
         */
        public List<AgentViewPointData> viewpoint;
        public String url;
    }
}
