package com.belnevio.reader.lib.pager;

import android.graphics.PointF;

/**
 * Holds the pager that produced a touch and its touch point.
 */
public class PagerTouchEvent {

	private final FramePager pager;
	private PointF touchPoint;

	public PagerTouchEvent(FramePager pager) {
		this.pager = pager;
	}

	public FramePager getPager() {
		return pager;
	}

	public void setTouchPoint(PointF touchPoint) {
		this.touchPoint = touchPoint;
	}

}
