/*
 * Single-method callback that receives the index of a selected item.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int postion);
}
