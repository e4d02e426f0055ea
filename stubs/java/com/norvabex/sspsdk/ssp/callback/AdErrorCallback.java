// Stand-in for the QY SSP ad SDK's AdErrorCallback: the base of its ad listeners, no members called.
package com.norvabex.sspsdk.ssp.callback;

public interface AdErrorCallback {
}
