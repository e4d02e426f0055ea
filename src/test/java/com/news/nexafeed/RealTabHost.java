package com.news.nexafeed;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part, registered in robolectric.properties: Robolectric's own ShadowTabHost and
 * ShadowTabSpec replace TabHost wholesale and keep the tab indicators out of the TabWidget. These
 * shadows implement nothing, so the platform's TabHost and TabSpec run as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
