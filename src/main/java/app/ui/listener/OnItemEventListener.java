/*
 * Callback pair for a click and a long-click on a list item, each given the view and position.
 */
package app.ui.listener;

import android.view.View;

public interface OnItemEventListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

}
