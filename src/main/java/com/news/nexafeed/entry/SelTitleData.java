/*
 * Wraps a reply whose data is a list of entries, each an int id and a name; code and msg have no
 * accessors.
 */
package com.news.nexafeed.entry;

import java.util.List;

/**
 * The interest categories offered to a new user.
 */
public class SelTitleData {

    private int code;
    private String msg;
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
