/*
 * Pairs a Drawable with an index; drawableAt returns the drawable only when the asked index
 * matches, otherwise null.
 */
package app.ui.listener;

import android.graphics.drawable.Drawable;

public class IndexedDrawable {

    public Drawable drawable;

    public int index;

    public Drawable drawableAt(int index) {
        return getIndex() == index ? drawable : null;
    }

    public int getIndex() {
        return index;
    }
}
