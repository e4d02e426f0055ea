/*
 * Opens AddHomeChannelActivity with Robolectric and checks that its titleText field, read straight
 * from the activity, shows the channel-management title.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;

import com.news.nexafeed.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddHomeChannelActivityTest extends AppTest {

    @Test
    public void opensWithItsTitle() {
        AddHomeChannelActivity page = Robolectric.buildActivity(AddHomeChannelActivity.class).setup().get();
        assertEquals("频道管理", page.titleText.getText().toString());
    }
}
