/*
 * Abstract base for a page controller that holds a ReaderClient and a listener set, leaving view
 * layout, page data and scroll commands to subclasses. setReader must supply the reader before
 * notifyPageChanged runs. notifyPageChanged publishes a PageStateChangeEvent on the reader's
 * dispatcher, then redraws and updates the page state. Pager events fan out to the registered
 * listeners through dispatchEvent.
 */
package com.belnevio.reader.lib.pager;

import android.view.View;

import com.bytedance.sdk.djx.proguard2.api.ReaderAware;
import com.bytedance.sdk.djx.proguard2.client.ReaderClient;
import com.bytedance.sdk.djx.proguard2.client.state.PageState;
import com.bytedance.sdk.djx.proguard2.model.ChangeEvent;
import com.bytedance.sdk.djx.proguard2.model.ChapterInfo;
import com.bytedance.sdk.djx.proguard2.model.PageStateChangeEvent;
import com.bytedance.sdk.djx.proguard2.model.PagerEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BasePager implements ReaderAware {

	protected ReaderClient reader;
	/**
	 * Synchronized HashSet: addListener rejects null, duplicates collapse to one entry, and
	 * delivery order is unspecified.
	 */
	private final Set<PageEventListener> listeners = Collections.synchronizedSet(new HashSet<PageEventListener>());

	public ReaderClient getReader() {
		return reader;
	}

	/**
	 * Returns true when the pager is null or has none of its previous, current and next views; a
	 * pager holding any one of these views gives false.
	 */
	public static boolean bindData(BasePager pager) {
		if (pager == null) {
			return true;
		}

		return pager.getPreviousView() == null
				&& pager.getCurrentView() == null
				&& pager.getNextView() == null;
	}

	// 视图控制开始
	public abstract void updatePageState(PageState pageState);

	public abstract void drawPage(ChangeEvent changeEvent);

	/**
	 * The order is fixed: dispatcher listeners see the new state before drawPage and
	 * updatePageState run. A null reader throws NullPointerException here.
	 */
	public void notifyPageChanged(ChangeEvent changeEvent, PageState pageState) {
		reader.getEventDispatcher().dispatch(new PageStateChangeEvent(pageState));
		drawPage(changeEvent);
		updatePageState(pageState);
	}

	public abstract void bindPage(ChapterInfo pageInfo, PageState pageState);

	public void onShow() {
	}

	public void onHide() {
	}

	public void onRecycle() {
	}

	// 视图控制结束

	// 事件相关开始
	public void dispatchEvent(PagerEvent event) {
		if (listeners.isEmpty()) {
			return;
		}

		// Listeners are copied to an array first, so a listener that adds or removes listeners
		// inside onPageEvent does not disturb this loop. Such changes take effect on the next
		// dispatch.
		PageEventListener[] listenerArray = listeners.toArray(new PageEventListener[0]);
		for (PageEventListener listener : listenerArray) {
			listener.onPageEvent(event);
		}
	}

	public void addListener(PageEventListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(PageEventListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}
	// 事件相关结束

	// 字段访问开始
	@Override
	public void setReader(ReaderClient reader) {
		this.reader = reader;
	}

	// 字段访问结束

	// 数据请求开始
	public abstract boolean isScrolling();

	public abstract boolean isPageVisible(int toIndex);

	// 布局字段开始

	public abstract View getCurrentView();

	public abstract View getPreviousView();

	public abstract View getNextView();
	// 布局字段结束

	// 页面数据字段开始
	public abstract ChapterInfo getPrevPage();

	public abstract ChapterInfo getCurrentPage();

	public abstract ChapterInfo getNextPage();

	public abstract boolean isAnimating();

	public abstract void prepareNext();
	// 页面数据字段结束

	// 数据请求结束

	// 控制指令开始
	public abstract boolean canScroll();

	public abstract void scrollToPrevious();

	public abstract void scrollToNext();
	// 控制指令结束
}
