/*
 * An interceptor receives a chain, can change the request, and either passes it on with proceed or
 * returns its own response.
 */
package net.belrerel.interceptor;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

/**
 * 拦截器接口
 */
public interface Interceptor {

    OpenHostResponse intercept(Chain chain);

    /**
     * 子接口，拦截对象包裹自身和拦截起始点
     */
    interface Chain {
        OpenHostRequest request();

        OpenHostResponse proceed(OpenHostRequest request) ;
    }
}
