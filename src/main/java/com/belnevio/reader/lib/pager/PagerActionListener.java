package com.belnevio.reader.lib.pager;

/**
 * Callbacks for touch input and page turn requests.
 */
public interface PagerActionListener {

	void onTouchDown(PagerTouchEvent event);

	void onTouchUp(PagerTouchEvent event);

	void onTouchMove(PagerTouchEvent event);

	void onPrevPageRequested();

	void onNextPageRequested();
}
