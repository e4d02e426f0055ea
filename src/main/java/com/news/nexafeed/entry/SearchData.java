/*
 * A single mutable name, read and written through its getter and setter.
 */
package com.news.nexafeed.entry;

/**
 * One saved search word.
 */
public class SearchData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
