// Stand-in for the WM ad SDK's NativeWMResponse: one loaded self-render ad, which builds its creative container and media views from plain views.
package com.talnobex.common.nativepot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.IWMAppDownloadListener;

import java.util.List;

public class NativeWMResponse {
    public static class HtmlView {
        private final View view;

        HtmlView(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    private final Context context;
    private final AdBaseInfo baseInfo;

    public NativeWMResponse(Context context, AdBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
    }

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public ViewGroup buildContainer() {
        return new FrameLayout(context);
    }

    public void bindToAdContainer(ViewGroup container, ViewGroup creativeContainer) {
        container.addView(creativeContainer);
    }

    public HtmlView buildHtmlView() {
        return new HtmlView(new View(context));
    }

    public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener listener) {
        return new WMVideoBean(new View(context));
    }

    // Clicks, shows and downloads are the SDK's own tracking, which has no server here.
    public void registerClickableViews(List<View> views) {
    }

    public void notifyAdViewShow() {
    }

    public void setAppDownloadListener(IWMAppDownloadListener listener) {
    }
}
