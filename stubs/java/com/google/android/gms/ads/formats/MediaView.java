// Stand-in for the old (pre-20) Google Mobile Ads MediaView: where a native ad's main image or video shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
