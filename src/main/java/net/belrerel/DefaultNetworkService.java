/*
 * A fallback network service whose calls never reach the network: newCall wraps each request in a
 * fresh call object, and execute on that call always builds a failed response with code -1, the
 * request's URL, empty headers and an exception asking for a real OpenNetworkService. Cancel has
 * no effect.
 */
package net.belrerel;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

public class DefaultNetworkService implements OpenNetworkService {
    public class DefaultNetCall implements IOpenHostNetCall {

        public OpenHostRequest request;

        public DefaultNetCall(OpenHostRequest request) {
            this.request = request;
        }

        @Override
        public OpenHostResponse execute() {
            // The response carries both a message and an exception, so callers that check either
            // one see the failure.
            return new OpenHostResponse(-1, "please implement OpenNetworkService",
                    request.getUrl(), OpenNetHeaders.empty, null, new Exception("please implement OpenNetworkService"));
        }

        @Override
        public void cancel() {
            // do nothing
        }

        @Override
        public OpenHostRequest getRequest() {
            return request;
        }
    }

    @Override
    public IOpenHostNetCall newCall(OpenHostRequest request) {
        return new DefaultNetCall(request);
    }
}
