package com.news.nexafeed.entry;

import java.util.List;

/**
 * A page of articles; total counts all pages where the list is paged by number.
 */
public class HomeNewsData {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HomeNews> lists;
        private int total;

        public List<HomeNews> getLists() {
            return lists;
        }

        public int getTotal() {
            return total;
        }
    }
}
