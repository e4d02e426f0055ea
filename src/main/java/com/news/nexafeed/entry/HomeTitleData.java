package com.news.nexafeed.entry;

import java.util.List;

/**
 * The user's channels (lists, in order) and the ones left to add (otherlists).
 */
public class HomeTitleData {

    private int code;
    private String msg;
    private ListBean data;

    public ListBean getData() {
        return data;
    }

    public static class ListBean {

        private List<HomeTitle> lists;
        private List<HomeTitle> otherlists;

        public List<HomeTitle> getLists() {
            return lists;
        }

        public List<HomeTitle> getOtherlists() {
            return otherlists;
        }
    }
}
