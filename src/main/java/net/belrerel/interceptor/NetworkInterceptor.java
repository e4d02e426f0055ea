/*
 * The last step of the chain: it runs the request through the registered OpenNetworkService, or
 * through the default service when none is registered, in which case the result is always a failed
 * response.
 */
package net.belrerel.interceptor;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

import net.belrerel.DefaultNetworkService;

public class NetworkInterceptor implements Interceptor {
    @Override
    public OpenHostResponse intercept(Chain chain) {
        OpenHostRequest request = chain.request();
        OpenNetworkService service = OpenServiceManager.getInst().getService(OpenNetworkService.class);
        IOpenHostNetCall call;
        if (service != null) {
            call = service.newCall(request);
            // proceed is not called, so no interceptor after this one ever runs.
            return call.execute();
        } else {
            return new DefaultNetworkService().newCall(request).execute();
        }

    }
}
