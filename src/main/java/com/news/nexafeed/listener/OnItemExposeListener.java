/*
 * Callback reporting that the item at a given position became visible or hidden.
 */
package com.news.nexafeed.listener;

public interface OnItemExposeListener {
    void onItemViewVisible(boolean visible,int position);
}
