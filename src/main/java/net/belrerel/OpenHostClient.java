/*
 * Runs each request through an interceptor chain and reports a monitoring event for it. doRequest
 * copies the shared interceptor list, then appends the environment interceptor and the network
 * interceptor, and starts the chain at index 0. Any exception is turned into a failed response
 * instead of being thrown. reportRequest then posts an event with the outcome and elapsed time,
 * whether the request succeeded or failed. The singleton and the static interceptor list are
 * shared by all callers.
 */
package net.belrerel;

import android.content.Context;

import net.belrerel.interceptor.EnvInterceptor;
import net.belrerel.interceptor.Interceptor;
import net.belrerel.interceptor.NetworkInterceptor;
import net.belrerel.interceptor.RealInterceptorChain;

import sdk.open.util.Logger;
import sdk.open.util.SdkInitializer;

import com.bytedance.sdk.open.aweme.commonbase.net.interceptor.OpenException;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 拦截器链式调用入口，并上报请求监控事件
 */
public class OpenHostClient {

    public static volatile OpenHostClient instance;
    /**
     * Interceptors registered here run before the built-in ones; each request takes its own
     * snapshot, so changes apply only to later requests.
     */
    public static volatile CopyOnWriteArrayList<Interceptor> interceptors = new CopyOnWriteArrayList();
    private static ConcurrentHashMap<String, IOpenHostNetCall> realCallMap = new ConcurrentHashMap();


    public OpenHostClient(Context context) {
        Context applicationContext = context.getApplicationContext();
    }

    /**
     * Double-checked lazy init on the volatile field; the context is used only by the first
     * caller.
     */
    public static OpenHostClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OpenHostClient.class) {
                if (instance == null) {
                    instance = new OpenHostClient(context);
                }
            }
        }

        return instance;
    }


    public OpenHostResponse execute(OpenHostRequest request) {
        return doRequest(request);
    }

    public final OpenHostResponse doRequest(OpenHostRequest request) {
        final long startTime = System.currentTimeMillis();
        OpenHostResponse response = null;
        try {
            // The list order is the call order, so the network interceptor must stay last: it
            // answers the request without calling proceed.
            final LinkedList<Interceptor> list = new LinkedList<>();
            if(interceptors != null) {
                list.addAll(interceptors);
            }
            list.add(new EnvInterceptor()); // 增加动态环境拦截器

            list.add(new NetworkInterceptor());
            RealInterceptorChain chain = new RealInterceptorChain(list, 0, request);
            response = chain.proceed(request);
        } catch (Exception e) {
            // An OpenException keeps its own code and message; any other exception becomes code -1
            // with its message.
            if (e instanceof OpenException) {
                OpenException exception = (OpenException) e;
                response = new OpenHostResponse(exception.a(), exception.b(), request.getUrl(), OpenNetHeaders.empty, null, e);
            } else {
                response = new OpenHostResponse(-1, e.getMessage(), request.getUrl(), OpenNetHeaders.empty, null, e);
            }
            Logger.error("", e);
        }
        // Reached on both the success and the failure path, so every request is reported.
        reportRequest(request,response,startTime);
        return response;
    }

    public final void reportRequest(final OpenHostRequest request, final OpenHostResponse response, final long startTime) {
        // The end time is taken on the calling thread, so the duration excludes the wait before
        // the posted task runs.
        final long endTime = System.currentTimeMillis();
        SdkInitializer.post(new Runnable() {
            @Override
            public void run() {
                String logId = response.headers != null ? response.headers.getLogId() : null;
                // Requests to the event upload path are not reported.
                if (request.getPath() != null && request.getPath().startsWith("/api/douyin/v1/client_event/upload_event/"))
                    return;
                sdk.open.info.EventLog.EventBuilder builder = new sdk.open.info.EventLog.EventBuilder("dysdk_network_monitor");
                builder.param("url", request.getUrl());
                builder.param("host", request.getHost());
                builder.param("method", request.getMethod());
                builder.param("path", request.getPath());
                builder.param("is_success", response.isSuccessful() ? 1 : 0);
                builder.param("x_tt_logid", logId);
                // For example, a start of 1000 ms and an end of 1250 ms report 250.
                builder.param("total_duration", endTime - startTime);
                builder.build().send();
            }
        });
    }
}
