/*
 * Layout helpers: a vertical-overlap test for two rectangles with a quarter-height threshold,
 * detaching a view from its ViewGroup parent, and finding the first or last MarkerItem of marker
 * type 2 on a page.
 */
package com.belnevio.reader.lib.util;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.djx.proguard2.model.ChapterInfo;
import com.bytedance.sdk.djx.proguard2.model.MarkerItem;
import com.bytedance.sdk.djx.proguard2.model.PageItem;

import java.util.List;

public class LayoutUtils {

	/**
	 * 判断规则如下
	 * <ul>
	 * <li> 如果两个其中一个为空，则不算重叠 </li>
	 * <li> 如果两个没有交叉，则不算重叠 </li>
	 * <li> 重叠部分高度超过 rectA 高度的1/4，则算重叠 </li>
	 * </ul>
	 *
	 * @return 是否垂直重叠超过 rectA 高度的1/4
	 */
	public static boolean isVerticallyOverlapping(RectF rectA, RectF rectB) {

		// 为空的不参与比较
		if (rectA.isEmpty() || rectB.isEmpty()) {
			return false;
		}

		// 不相交，肯定不重叠
		if (rectA.top >= rectB.bottom || rectA.bottom <= rectB.top) {
			return false;
		}

		// Example with rectA from 0 to 100, so the threshold is 25: rectB from 80 to 200 measures
		// 20 and fails, while 70 to 200 measures 30 and passes. The span measured is rectA.bottom
		// minus rectB.top (or rectB.bottom minus rectA.top), not the true overlap, so rectB from
		// 40 to 50 measures 60 and passes.
		float minVerticalOffsetThreshold = rectA.height() / 4;
		boolean fromTop = rectA.top >= rectB.top
				&& rectB.bottom > rectA.top
				&& (rectB.bottom - rectA.top) > minVerticalOffsetThreshold;
		boolean fromBottom = rectA.top <= rectB.top
				&& rectA.bottom > rectB.top
				&& (rectA.bottom - rectB.top) > minVerticalOffsetThreshold;

		return fromTop || fromBottom;
	}

	/**
	 * 从父布局中移除某个view，如果有父布局的话
	 */
	public static void removeFromParent(View view) {
		if (view == null) {
			return;
		}

		// Only a ViewGroup can remove children, so a view with no parent, or with another
		// ViewParent type, is left as it is.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static MarkerItem findFirstMarker(ChapterInfo pageInfo) {
		if (pageInfo == null) {
			return null;
		}

		for (PageItem item : pageInfo.getItems()) {
			if (item instanceof MarkerItem) {
				MarkerItem marker = (MarkerItem) item;
				if (marker.getMarkerType() == 2) {
					return marker;
				}
			}
		}

		return null;
	}

	public static MarkerItem findLastMarker(ChapterInfo pageInfo) {
		if (pageInfo == null) {
			return null;
		}

		List<PageItem> items = pageInfo.getItems();
		// Scans backward, so the qualifying marker nearest the end of the page wins.
		for (int i = items.size() - 1; i >= 0; i--) {
			PageItem item = items.get(i);
			if (item instanceof MarkerItem) {
				MarkerItem marker = (MarkerItem) item;
				if (marker.getMarkerType() == 2) {
					return marker;
				}
			}
		}

		return null;
	}
}
