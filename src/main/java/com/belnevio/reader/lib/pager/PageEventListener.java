package com.belnevio.reader.lib.pager;

import com.bytedance.sdk.djx.proguard2.model.PagerEvent;

/**
 * Receives events passed to BasePager.dispatchEvent.
 */
public interface PageEventListener {
	void onPageEvent(PagerEvent event);
}
