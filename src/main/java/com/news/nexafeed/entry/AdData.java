/*
 * Holds a response made of an integer code and a data object, the nested ListBean, which carries a
 * version string and a list count.
 */
package com.news.nexafeed.entry;

import com.google.gson.annotations.SerializedName;

public class AdData {

    private int code;
    /**
     * Gson fills this from the data key; code, version and listCount have no annotation, so they
     * map by field name.
     */
    @SerializedName("data")
    private ListBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ListBean getData() {
        return data;
    }

    public void setData(ListBean data) {
        this.data = data;
    }

    public static class ListBean {

        private String version;
        private int listCount;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getListCount() {
            return listCount;
        }

        public void setListCount(int listCount) {
            this.listCount = listCount;
        }
    }
}
