/*
 * Contract for a client-supplied view that the SDK hosts. The SDK calls createHolder when it loads
 * the view, bindHolder when it needs the View, and selectHolder before the item shows. Through the
 * listener it passes in, the view can ask its container to delete it.
 */
package com.bytedance.sdk.djx;

import android.view.View;

/**
 * 定制化view，客户端需要定制化的view需要实现该接口
 *
 */
public interface IDJXCustomView {

    /**
     * 加载IDJXCustomView时会调用 在子类中请在该方法中创建holder
     */
    void createHolder(int widgetType, int columnTpe);

    /**
     * sdk需要该view时触发该方法 在这里进行数据绑定
     */
    View bindHolder(int widgetType, int columnType);

    /**
     * 当前item即将显示 在这里进行数据绑定
     */
    void selectHolder(int widgetType, int columnType);

    /**
     * 设置通知监听器
     */
    void notifyListener(IDJXNotifyListener listener);

    /**
     * 进行内存回收等
     */
    void onDestroy();


    interface IDJXNotifyListener {

        /**
         * 通知父容器删除
         */
        void notifyDelete();
    }

}
