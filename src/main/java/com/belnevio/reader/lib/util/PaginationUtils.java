/*
 * Splits a flat list of PageItems into ChapterInfo pages by accumulating occupied height.
 * Separately, it lays out each page's items top to bottom inside a paper rectangle. paginate only
 * decides which page each item belongs to and tags each MarkerItem with its page index.
 * positionItems must run afterwards to assign coordinates.
 */
package com.belnevio.reader.lib.util;

import android.graphics.Rect;

import com.bytedance.sdk.djx.proguard2.api.ItemSplitter;
import com.bytedance.sdk.djx.proguard2.model.ChapterInfo;
import com.bytedance.sdk.djx.proguard2.model.MarkerItem;
import com.bytedance.sdk.djx.proguard2.model.PageItem;

import java.util.LinkedList;
import java.util.List;

public class PaginationUtils {

	/**
	 * Item列表进行page分页，不涉及Item的位置计算，位置计算见{@link #positionItems(Rect, List)}
	 *
	 * @param items     Item列表
	 * @param paperRect 页面矩形区域
	 * @param splitter  可选，每放入一个Item后调用，返回值计入当前页已占高度
	 * @return page列表
	 */
	public static List<ChapterInfo> paginate(List<PageItem> items, Rect paperRect, ItemSplitter splitter) {
		List<ChapterInfo> result = new LinkedList<>();
		LinkedList<PageItem> pageItems = new LinkedList<>();
		int currentPageNum = 0;
		float pageItemsOccupiedHeight = 0;
		for (PageItem item : items) {
			pageItemsOccupiedHeight += item.getOccupiedHeight();
			// The limit lets the current item's bottom margin hang past the page. Example: page
			// height 1000 and occupied heights 400, 400, 300, with a bottom margin of 20. The
			// total reaches 1100, which is at least 1020, so page 0 closes with two items and page
			// 1 starts at 300.
			if (pageItemsOccupiedHeight >= paperRect.height() + item.getMarginBottom()) {
				// 超出页面后，换新page， 这种情况下一定先add，再新建instance
				result.add(new ChapterInfo(currentPageNum++, pageItems));
				pageItems = new LinkedList<>();
				pageItemsOccupiedHeight = item.getOccupiedHeight();

				// 当前item放到新的一页
				pageItems.add(item);
				if (item instanceof MarkerItem) {
					((MarkerItem) item).setPageIndex(currentPageNum);
				}
			} else {
				pageItems.add(item);
				if (item instanceof MarkerItem) {
					((MarkerItem) item).setPageIndex(currentPageNum);
				}
			}

			if (splitter != null) {
				// The splitter receives the current page number, the live item list and the
				// remaining height truncated to int, which can be negative. Whatever it returns is
				// added to the running height.
				pageItemsOccupiedHeight += splitter.split(currentPageNum, pageItems, (int) (paperRect.height() - pageItemsOccupiedHeight));
			}
		}

		// The loop closes a page only when an item overflows, so the final page is added here; an
		// empty input list gives an empty result.
		if (!pageItems.isEmpty()) {
			// 如果最后一页有内容
			result.add(new ChapterInfo(currentPageNum, pageItems));
		}

		return result;
	}

	/**
	 * Item列表进行page分页，不使用拆分工具
	 *
	 * @param items     Item列表
	 * @param paperRect 页面矩形区域
	 * @return page列表
	 */
	public static List<ChapterInfo> paginate(List<PageItem> items, Rect paperRect) {
		return paginate(items, paperRect, null);
	}

	public static void positionItems(Rect paperRect, List<ChapterInfo> pages) {
		for (ChapterInfo pageInfo : pages) {
			List<PageItem> items = pageInfo.getItems();
			float top = paperRect.top;

			for (PageItem item : items) {
				// Example: with paper top 50 and an item of marginTop 10, height 30 and
				// marginBottom 5, the item is placed at 60 and the next item's margin starts from
				// 95.
				top += item.getMarginTop();

				item.setPosition(paperRect.left, top, paperRect.width());
				top += (item.getHeight() + item.getMarginBottom());
			}
		}
	}

}
