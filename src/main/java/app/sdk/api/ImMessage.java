/*
 * A message request whose state is filled from a Bundle through the inherited bundle-reading
 * logic.
 */
package app.sdk.api;

import android.os.Bundle;

import douyin.open.dispatch.BaseBundleRequest;

public class ImMessage extends BaseBundleRequest {

    public ImMessage() {

    }

    /**
     * Rebuilds a received message by reading its fields back out of the given Bundle.
     */
    public ImMessage(Bundle bundle) {
        fromBundle(bundle);
    }
}
