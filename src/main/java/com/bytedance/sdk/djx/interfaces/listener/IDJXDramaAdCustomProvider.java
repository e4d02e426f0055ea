/*
 * Supplies custom ad layouts and detail-page ad positions, and every method returns null unless a
 * subclass overrides it.
 */
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;

import com.bytedance.sdk.djx.IDJXCustomView;

import java.util.List;

/**
 * 自定义广告布局提供方
 */
public abstract class IDJXDramaAdCustomProvider {

    /**
     * 点播页获取广告布局
     *
     * @return 广告布局
     */
    public IDJXCustomView getDetailAdDrawView() {
        return null;
    }

    /**
     * 广告出现位置，点播页，支持多个
     */
    public List<Integer> getDetailDrawAdPositions() {
        // The default gives no position list; override it to return one or more positions.
        return null;
    }

    /**
     * 点播页横幅广告
     */
    public View getDetailAdBannerView() {
        return null;
    }

    /**
     * 获取横幅广告布局
     *
     * @return 广告布局
     */
    public View getDrawBoxAdBannerView() {
        return null;
    }
}
