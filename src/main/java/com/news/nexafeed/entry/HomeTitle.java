/*
 * Holds a title with a private name and public id and flag fields; the no-argument constructor
 * leaves name null.
 */
package com.news.nexafeed.entry;

import com.google.gson.annotations.SerializedName;

public class HomeTitle {

    /**
     * Only addFlag is renamed, from add_flag; edit_flag and id match their keys by field name.
     */
    @SerializedName("add_flag")
    public int addFlag;
    public int edit_flag;
    public int id;

    private String name;

    public HomeTitle(String name) {
        this.name = name;
    }

    public HomeTitle() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
